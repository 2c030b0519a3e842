package app.users

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.R
import app.zalvero.UserNameFormatter
import databinding.ComponentUserContactsListItemBinding
import model.EntityObject
import views.setTextOrHide

/** Inflates a user row and fills it from [data]: the user's name, then profession and company. */
class UserBinder(@Suppress("UNUSED_PARAMETER") context: Context, private val data: Data) {

    /** What a user row shows. */
    class Data(val name: String, val role: String) {
        companion object {
            fun create(user: EntityObject): Data =
                Data(UserNameFormatter.getFullName(user), UserNameFormatter.getRole(user))
        }
    }

    fun inflate(ctx: Context, group: ViewGroup?): View =
        DataBindingUtil.inflate<ComponentUserContactsListItemBinding>(
            LayoutInflater.from(ctx), R.layout.component_user_contacts_list_item, group, false
        ).root

    /** Fills the row; [payload] is not read, the whole row is bound each time. */
    fun bind(binding: ComponentUserContactsListItemBinding, payload: Bundle?) {
        binding.name.text = data.name
        binding.description.setTextOrHide(data.role)
    }
}

package myprofile.socials.socialitem

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.zalvero.IntentHelper
import biz.i20.campuzcore.R
import com.mikepenz.fastadapter.items.AbstractItem

/**
 * An editable social link row: the network's icon, the link and a delete button. One row per
 * network, so the network identifies the row; rows are equal when their data is.
 */
class EditProfileSocialLinkItem(val data: EditProfileSocialLinkData) :
    AbstractItem<EditProfileSocialLinkItem.ViewHolder>() {

    override var identifier: Long
        get() = data.type.ordinal.toLong()
        set(_) {}

    override val layoutRes: Int get() = R.layout.item_edit_profile_social_link

    override val type: Int get() = R.layout.item_edit_profile_social_link

    override fun getViewHolder(v: View) = ViewHolder(v)

    override fun bindView(holder: ViewHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)
        IntentHelper.getSocialIconRes(data.type)?.let { holder.icon.setImageResource(it) }
        IntentHelper.getSocialTitleRes(data.type)?.let { holder.link.setHint(it) }
        // Only a changed text is set, so the cursor stays where the user is typing.
        if (holder.link.text.toString() != data.link.orEmpty()) {
            holder.link.setText(data.link)
        }
        holder.link.error = if (data.isInvalid) {
            holder.itemView.context.getString(R.string.error_social_link_blank)
        } else {
            null
        }
    }

    override fun equals(other: Any?): Boolean = other is EditProfileSocialLinkItem && other.data == data

    override fun hashCode(): Int = data.hashCode()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.social_icon)
        val link: EditText = view.findViewById(R.id.social_link)
        val delete: ImageView = view.findViewById(R.id.social_delete)
    }
}

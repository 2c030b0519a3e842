package submission

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.R
import app.component2.Component
import app.events.items.BaseListItem
import app.form.FormComponent
import app.holders.ItemHolder
import app.navigation.ActionFactory
import app.ui.base.bindText
import app.zalvero.UserNameFormatter
import databinding.ComponentDefaultListItemBinding
import model.Action
import model.ComponentModel
import model.EntityObject
import query.ParamsBuilder
import views.setTextOrHide

/** A form submission row: its sender and its answers; a tap opens the submission's comments. */
class SubmissionListItem(obj: ComponentModel<*, *>, component: Component?) : BaseListItem(obj, component) {

    companion object {
        /** The stored user of the submission's "userId", named as user rows name a user; "" when not stored. */
        fun senderOf(submission: EntityObject): String =
            ParamsBuilder().find("user", submission.getInt("userId"))?.let(UserNameFormatter::getFullName).orEmpty()

        /** The submission's values for its form's fields, in the form's order, blank ones left out. */
        fun answersOf(submission: EntityObject): String =
            FormComponent.loadFormDescription(submission.getInt("formId")).components
                .map { submission.getString(it.formKey) }.filter { it.isNotBlank() }.joinToString(", ")
    }

    override fun bindData(ctx: Context, parentHolder: ItemHolder, bundle: Bundle?, isFirstBind: Boolean) {
        super.bindData(ctx, parentHolder, bundle, isFirstBind)
        val binding = parentHolder.getBinding<ComponentDefaultListItemBinding>()
        binding.title.bindText(senderOf(entity))
        binding.description.setTextOrHide(answersOf(entity))
    }

    override fun resolveClickTarget(): Action = ActionFactory.commentAction(entity, senderOf(entity))

    override fun createView(context: Context, group: ViewGroup?): View {
        return LayoutInflater.from(context).inflate(R.layout.component_default_list_item, group, false)
    }
}

/*
 * Shows one string field of the parent component's entity as a padded TextView in which web
 * addresses, email addresses and phone numbers become links. The text is read again from the
 * entity each time the text property is used, so shouldShow and onCreateView see the entity as it
 * is at that moment. Subclasses can override text to show another value.
 */
package app.section

import android.content.Context
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.component.BaseSectionComponent
import app.component2.BaseComponent
import dimens.dpToPx
import model.EntityObject

/**
 * The text of the entity's [fieldName], with links made clickable; hidden when it is blank. The
 * entity is the parent component's own.
 */
open class TextSection(parent: BaseComponent, private val fieldName: String) : BaseSectionComponent(parent) {

    protected val entity: EntityObject
        get() = parentComponent.model().entity()

    protected open val text: String
        get() = entity.getString(fieldName)

    /**
     * Text that is empty or only whitespace hides the section.
     */
    override fun shouldShow(): Boolean = text.isNotBlank()

    override fun onCreateView(ctx: Context, inflater: LayoutInflater, parent: ViewGroup?): View {
        val view = TextView(ctx).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setPadding(16.dpToPx(), 8.dpToPx(), 16.dpToPx(), 8.dpToPx())
            // The mask is set before text, since TextView applies it when text is assigned.
            autoLinkMask = Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS
            // The label selects the section's text property, because inside apply plain text means
            // the TextView's own.
            text = this@TextSection.text
        }
        root = view
        return view
    }
}

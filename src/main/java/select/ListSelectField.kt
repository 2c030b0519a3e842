/*
 * The factory builds a text input layout around a read-only edit text, and the holder keeps both:
 * the label goes on the layout as its hint, and the chosen titles go into the edit text.
 */
package select

import android.content.Context
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui.base.BaseViewHolder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import holders.ViewHolderFactory

/** The view of a form's choice field: the chosen items' titles under a label, tapped to choose. */
class ListSelectField(val selectLayout: TextInputLayout, val selection: TextInputEditText) :
    BaseViewHolder(selectLayout) {

    fun setLabel(label: CharSequence?) {
        selectLayout.hint = label
    }

    companion object Factory : ViewHolderFactory<ListSelectField>() {
        override fun createView(ctx: Context, parent: ViewGroup?): View =
            TextInputLayout(ctx).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                addView(TextInputEditText(context).apply {
                    // The edit text takes no typing and no focus, so a tap reaches its click
                    // listener instead of opening a keyboard.
                    inputType = InputType.TYPE_NULL
                    isFocusable = false
                    isCursorVisible = false
                })
            }

        override fun createHolder(v: View): ListSelectField {
            // Both casts assume the view came from createView; any other view throws
            // ClassCastException.
            val layout = v as TextInputLayout
            return ListSelectField(layout, layout.editText as TextInputEditText)
        }
    }
}

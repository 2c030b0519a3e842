package textfield

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui.base.BaseViewHolder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import holders.ViewHolderFactory

/** The view of a form's text field: an input with a floating title and an inline error. */
class ChoiceField(val inputLayout: TextInputLayout, val input: TextInputEditText) : BaseViewHolder(inputLayout) {

    fun setTitle(title: CharSequence?) {
        inputLayout.hint = title
    }

    companion object Factory : ViewHolderFactory<ChoiceField>() {
        override fun createView(ctx: Context, parent: ViewGroup?): View =
            TextInputLayout(ctx).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                addView(TextInputEditText(context))
            }

        override fun createHolder(v: View): ChoiceField {
            val layout = v as TextInputLayout
            return ChoiceField(layout, layout.editText as TextInputEditText)
        }
    }
}

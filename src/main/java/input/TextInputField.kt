/*
 * Builds an EditText section for a BaseSectionComponent parent from constructor values: starting
 * text, hint, length limit and single- or multi-line input. onCreateView creates the view, stores
 * it as the section's root, and passes every edit made after the starting text to onTextChanged.
 */
package input

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.component.BaseSectionComponent
import app.component2.BaseComponent
import dimens.dpToPx

/**
 * An editable text field that starts with [text]. Every change of the text goes to
 * [onTextChanged]. A [maxLength] of 0 sets no limit.
 */
class TextInputField(
    parent: BaseComponent,
    private val text: String,
    private val hint: String = "",
    private val maxLength: Int = 0,
    private val singleLine: Boolean = false,
    private val onTextChanged: (CharSequence) -> Unit = {}
) : BaseSectionComponent(parent) {

    override fun onCreateView(ctx: Context, inflater: LayoutInflater, parent: ViewGroup?): View =
        EditText(ctx).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { setMargins(16.dpToPx(), 4.dpToPx(), 16.dpToPx(), 4.dpToPx()) }
            hint = this@TextInputField.hint
            // Both modes capitalise the first letter of sentences. The multi-line flag is added
            // only when singleLine is false.
            inputType = if (singleLine) {
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            } else {
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
                    InputType.TYPE_TEXT_FLAG_MULTI_LINE
            }
            // This is set after inputType, because setting single-line mode on a TextView also
            // adjusts the multi-line flag of its input type.
            isSingleLine = singleLine
            // Only a positive maxLength installs a LengthFilter, so 0 leaves the length unlimited.
            if (maxLength > 0) {
                filters = arrayOf(InputFilter.LengthFilter(maxLength))
            }
            // The starting text is set before the watcher is attached, so it never reaches
            // onTextChanged.
            setText(this@TextInputField.text)
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // A null Editable is passed on as an empty string, so the callback never
                    // receives null.
                    this@TextInputField.onTextChanged(s ?: "")
                }
            })
            // The view is stored as the section's root before onCreateView returns it.
            root = this
        }
}

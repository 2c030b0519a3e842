/*
 * Builds an EditText for a form from a TextFieldConfig and sends every later edit to a listener
 * that can be replaced. The listener is looked up on each change, so setOnTextChanged may be
 * called before or after createView; until it is set, edits go to a no-op. Each createView call
 * builds a new view wired to the same listener and wraps it in a Holder, which can also set a
 * hint.
 */
package input

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.annotation.StringRes
import dimens.dpToPx

/** An editable text that starts with the config's text; every change goes to the listener set with [setOnTextChanged]. */
class TextField private constructor(private val config: TextFieldConfig) {

    private var onTextChanged: (CharSequence?) -> Unit = {}

    fun setOnTextChanged(listener: (CharSequence?) -> Unit) {
        onTextChanged = listener
    }

    fun createView(ctx: Context, parent: ViewGroup?): Holder {
        val editText = EditText(ctx).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { setMargins(16.dpToPx(), 4.dpToPx(), 16.dpToPx(), 4.dpToPx()) }
            if (config.maxLength > 0) {
                // Only a positive limit adds a LengthFilter, and it replaces any filters already
                // set.
                filters = arrayOf(InputFilter.LengthFilter(config.maxLength))
            }
            // The starting text is set before the watcher is attached, so it is not reported as a
            // change.
            setText(config.text.orEmpty())
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    this@TextField.onTextChanged(s)
                }
            })
        }
        return Holder(editText)
    }

    class Holder(val editText: EditText) {

        val view: View
            get() = editText

        fun setHint(@StringRes hint: Int) {
            editText.setHint(hint)
        }
    }

    companion object {
        fun create(config: TextFieldConfig): TextField = TextField(config)
    }
}

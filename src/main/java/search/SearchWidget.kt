package search

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import keyboard.KeyboardHelper

/**
 * Reports the text of a search field as the user types. With [requestFocus] the field takes focus
 * and opens the keyboard when attached.
 */
class SearchWidget(private val requestFocus: Boolean) {

    private var listener: ((String) -> Unit)? = null

    fun attach(field: EditText) {
        field.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                listener?.invoke(s?.toString().orEmpty())
            }
        })
        if (requestFocus) {
            field.requestFocus()
            KeyboardHelper.showKeyboard(field)
        }
    }

    /** [listener] gets the whole query after every change. */
    fun setOnQueryChangeListener(listener: (String) -> Unit) {
        this.listener = listener
    }
}

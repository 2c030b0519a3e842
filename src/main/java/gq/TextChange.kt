package gq

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

/** Calls [listener] with the new text each time the text changes. */
fun TextView.onChange(listener: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            listener(s?.toString().orEmpty())
        }
    })
}

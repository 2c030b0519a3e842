package app.util

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/** Keyboard actions of text fields. */
object TextWatchers {

    /**
     * Runs [onDone] when the keyboard's action key (done, go, send, next) or Enter is pressed in
     * [field]; the key is consumed then.
     */
    fun bind(field: TextView, onDone: () -> Unit) {
        field.setOnEditorActionListener { _, actionId, event ->
            val enter = event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN
            // A keyboard action comes without a key event; a hardware Enter counts once, on key down.
            if ((event == null && actionId != EditorInfo.IME_ACTION_NONE) || enter) {
                onDone()
                true
            } else {
                false
            }
        }
    }
}

package input

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

object ImeActionHelper {

    /** Runs [onSubmit] when the keyboard's done/go/send action or Enter is pressed in [view]. */
    fun setImeSubmit(view: TextView, onSubmit: () -> Unit) {
        view.setOnEditorActionListener { _, actionId, event ->
            val submit = actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO ||
                actionId == EditorInfo.IME_ACTION_SEND ||
                (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
            if (submit) onSubmit()
            submit
        }
    }
}

/*
 * Lays out an EditText weighted to fill the row, with a send button at its own size beside it.
 * updateSendButton sets the button's state from inputEnabled, sendAlwaysEnabled and the text. The
 * view registers no text watcher, so whoever edits the text must call it again.
 */
package comment

import android.content.Context
import android.text.InputFilter
import android.view.Gravity
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout

/** A one-line comment field with a send button beside it. */
class CommentInputView(context: Context) : LinearLayout(context) {

    val editText = EditText(context).apply {
        maxLines = 1
        // The keyboard shows a send key; what it does is up to the field's editor action listener.
        imeOptions = EditorInfo.IME_ACTION_SEND
        inputType = EditorInfo.TYPE_CLASS_TEXT or EditorInfo.TYPE_TEXT_FLAG_CAP_SENTENCES
    }

    val sendButton = ImageButton(context).apply {
        setImageResource(android.R.drawable.ic_menu_send)
        // Removing the background leaves only the icon.
        setBackgroundResource(0)
    }

    private var inputEnabled = true

    /** Whether the send button stays enabled while the text is empty. */
    var sendAlwaysEnabled = false
        set(value) {
            field = value
            // Recomputed at once, so the change shows without waiting for an edit.
            updateSendButton()
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Width 0 with weight 1 gives the field all the room the button leaves.
        addView(editText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(sendButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // The text starts empty and sendAlwaysEnabled false, so the button starts disabled.
        updateSendButton()
    }

    fun setMaxLength(maxLength: Int) {
        // This replaces any input filters the field had.
        editText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
    }

    /** A disabled input takes no text and cannot be sent. */
    fun setInputEnabled(enabled: Boolean) {
        inputEnabled = enabled
        editText.isEnabled = enabled
        updateSendButton()
    }

    fun updateSendButton() {
        // For example, text "  " leaves the button disabled and "hi" enables it; a disabled input
        // turns it off whatever the text.
        sendButton.isEnabled = inputEnabled && (sendAlwaysEnabled || editText.text.isNotBlank())
    }
}

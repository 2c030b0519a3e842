package state

import android.view.View
import android.widget.EditText

/** The views of a channel's message input: the text field, the send button and the edit cancel button. */
class InputViewHolder(
    val input: EditText,
    val sendButton: View,
    val cancelButton: View
)

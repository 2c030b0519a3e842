package parts

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import model.Poll
import model.PollVote
import poll.ui.PollChoiceList

/**
 * The free-text "other" choice: its label with a text field below. The vote carries the typed
 * text; typing selects the choice.
 */
class OtherChoicePart(list: PollChoiceList, choice: Poll.Choice, poll: Poll) : ChoicePart(list, choice, poll) {

    private var input: EditText? = null

    override fun vote(): PollVote.Choice? =
        if (isSelected) PollVote.Choice(choice.id, input?.text?.toString().orEmpty()) else null

    override fun createRow(context: Context, group: ViewGroup, selector: CompoundButton): View {
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = fullWidth()
        }
        val field = EditText(context).apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            setOnFocusChangeListener { _, hasFocus -> if (hasFocus) selector.isChecked = true }
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // The typed text is part of the vote, so a selected row reports each change.
                override fun afterTextChanged(s: Editable?) {
                    if (isSelected) list.onChoiceSelected(this@OtherChoicePart, true)
                }
            })
        }
        input = field
        row.addView(selector, fullWidth())
        row.addView(field, fullWidth())
        return row
    }
}

/*
 * Uses the selector button itself as the row, with no wrapper.
 */
package parts

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import model.Poll
import poll.ui.PollChoiceList

/** A choice shown as its label only. */
class TextChoicePart(list: PollChoiceList, choice: Poll.Choice, poll: Poll) : ChoicePart(list, choice, poll) {

    /**
     * Gives the selector full width and returns it, so the row and the selector are one view.
     */
    override fun createRow(context: Context, group: ViewGroup, selector: CompoundButton): View =
        selector.apply { layoutParams = fullWidth() }
}

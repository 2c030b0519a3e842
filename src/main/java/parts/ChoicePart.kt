package parts

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RadioButton
import model.Poll
import model.PollVote
import poll.ui.PollChoiceList

/**
 * One choice row of a poll's choice list: a check box (multi-select polls) or a radio button. A tap
 * tells [list] through onChoiceSelected; the list may deselect the row again with [setSelected].
 */
abstract class ChoicePart(
    protected val list: PollChoiceList,
    val choice: Poll.Choice,
    protected val poll: Poll
) {
    var isSelected: Boolean = false
        private set

    private var selector: CompoundButton? = null

    fun setSelected(selected: Boolean) {
        if (isSelected == selected) return
        isSelected = selected
        selector?.isChecked = selected
    }

    /** The vote for this choice when it is selected, else null. */
    open fun vote(): PollVote.Choice? = if (isSelected) PollVote.Choice(choice.id) else null

    fun createView(context: Context, group: ViewGroup): View {
        val button = if (poll.multiSelect) CheckBox(context) else RadioButton(context)
        button.text = choice.label
        button.isChecked = isSelected
        button.setOnCheckedChangeListener { _, checked ->
            // A change made by setSelected has already updated isSelected, so it is not reported.
            if (checked != isSelected) {
                isSelected = checked
                list.onChoiceSelected(this, checked)
            }
        }
        selector = button
        return createRow(context, group, button)
    }

    /** Builds the row around its [selector], which already shows the choice's label. */
    protected abstract fun createRow(context: Context, group: ViewGroup, selector: CompoundButton): View

    protected fun fullWidth() = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
}

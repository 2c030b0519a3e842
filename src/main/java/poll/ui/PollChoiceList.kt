/*
 * Shows a poll's choices as a vertical list of parts, one per choice, and gathers their votes. All
 * parts are built once at construction and receive this list. When a part reports a toggle through
 * onChoiceSelected, a single-select poll clears every other part, and in both modes the host is
 * asked to refresh.
 */
package poll.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import host.PollParent
import model.Poll
import model.PollVote
import parts.ChoicePart
import parts.ImageChoicePart
import parts.OtherChoicePart
import parts.TextChoicePart
import res.DrawableIds

class PollChoiceList(
    parent: PollParent,
    poll: Poll,
) : PollChoice(parent, poll) {
    private val multiSelect: Boolean = poll.multiSelect
    private val choiceParts: List<ChoicePart> = poll.choices.map { createPart(it) }

    /**
     * An "other" choice wins over the poll type; IMAGE and TEXT_WITH_IMAGE polls get image parts,
     * and every remaining type gets text parts.
     */
    private fun createPart(choice: Poll.Choice): ChoicePart {
        val pollType = poll.type
        return if (choice.isOther()) {
            OtherChoicePart(this, choice, poll)
        } else if (listOf(Poll.Type.IMAGE, Poll.Type.TEXT_WITH_IMAGE).contains(pollType)) {
            ImageChoicePart(this, choice, poll)
        } else {
            TextChoicePart(this, choice, poll)
        }
    }

    private fun refresh() = parent.getHost().refresh()

    /**
     * Parts are matched by their choice, not by identity; deselecting only refreshes and leaves
     * the other parts as they are.
     */
    private fun clearOthers(partToKeep: ChoicePart, selected: Boolean) {
        if (selected) {
            choiceParts
                .filter { it.choice != partToKeep.choice }
                .forEach { it.setSelected(false) }
        }
        refresh()
    }

    /**
     * Skips parts whose vote is null, so the result keeps list order and may be empty.
     */
    override fun getChoiceParts(): List<PollVote.Choice> {
        val result = ArrayList<PollVote.Choice>()
        for (part in choiceParts) {
            val vote = part.vote()
            if (vote != null) result.add(vote)
        }
        return result
    }

    override fun createView(context: Context,  group: ViewGroup): View {
        val linearLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            dividerDrawable = ContextCompat.getDrawable(context, DrawableIds.poll_choice_divider)

            // Dividers go only between parts, not before the first or after the last.
            showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        // Add views
        choiceParts.forEach { choicePart ->
            val view = choicePart.createView(context, linearLayout)
            linearLayout.addView(view)
        }
        return linearLayout
    }

    fun onChoiceSelected(choicePart: ChoicePart, selected: Boolean) {
        if (multiSelect) {
            refresh()
        } else {
            clearOthers(choicePart, selected)
        }
    }

}

/*
 * Base for a poll's answer widget: subclasses build the view with createView and report the
 * selected answers as PollVote choices through getChoiceParts.
 */
package poll.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import host.PollParent
import model.Poll
import model.PollVote

abstract class PollChoice(
    val parent: PollParent,
    val poll: Poll
    ) {
    private val choices: List<Poll.Choice> = poll.options

    abstract fun getChoiceParts(): List<PollVote.Choice>
    abstract fun createView(context: Context, group: ViewGroup): View
}

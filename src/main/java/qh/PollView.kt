package qh

import model.Poll

/** The view that shows polls for voting; [parent] is the screen it stands in. */
interface PollView {
    val parent: PollScreen

    /** Shows [polls] for answering. */
    fun setPolls(polls: List<Poll>)

    /** Enables or disables the vote button. */
    fun setVoteEnabled(enabled: Boolean)
}

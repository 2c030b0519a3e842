package qh

import android.app.Activity
import rx.RxTrackable

/** The screen a poll view stands in; its subscriptions end with it. */
interface PollScreen : RxTrackable {
    fun getCurrentActivity(): Activity

    /** Hides the polls and shows the empty state instead. */
    fun showEmptyState()

    /** When the screen's poll data was last loaded, in epoch milliseconds; 0 when never. */
    fun session(): Long

    /** Loads the screen's poll data again. */
    fun updateSession()

    /** Remembers when the user last voted, in epoch milliseconds. */
    fun setLastVote(time: Long)

    /** Reloads the content after a vote was accepted. */
    fun refreshContent()

    fun setProgressVisible(visible: Boolean)
}

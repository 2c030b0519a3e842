package host

/** Shows the polls; [refresh] redraws them after an answer changed. */
interface PollHost {
    fun refresh()
}

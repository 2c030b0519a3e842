package share

/** What the share menu of an act or broadcast can do. */
interface ShareHandler {

    /** Shares the app itself. */
    fun shareApp()

    /** Shares the page at [link], a path on the fire host. */
    fun shareLink(link: String?)

    /** Opens the feedback screen. */
    fun shareFeedback()
}

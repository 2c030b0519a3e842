package stats

import analytics.Analytics

/** The synopsis screen's tracking calls, written through [Analytics]. */
object StatsIos {

    fun trackScreen(screenName: String) = Analytics.trackScreen(screenName)

    fun trackOwnFragments() = Analytics.trackScreen("OWN_FRAGMENTS")

    /** An editors' fragment opened from [source]. */
    fun trackEditorFragments(source: String?) {
        Analytics.setSource(source)
        Analytics.trackScreen("EDITOR_FRAGMENTS")
    }

    fun trackFullStream() = Analytics.trackScreen("FULL_STREAM")
}

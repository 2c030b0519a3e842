package analytics

import settings.SettingsManager
import timber.log.Timber

/**
 * Records what the user looks at: broadcasts opened and closed, their tabs, polls shown. No
 * analytics library is served, so each record goes to the log.
 */
class AnalyticsTracker private constructor() {

    fun trackOpen(id: String) = record("open", id)

    fun trackClose(id: String) = record("close", id)

    fun trackEvent(name: String, id: String) = record(name, id)

    fun trackPage(id: String) = record("page", id)

    fun trackPollShown(pollId: Int) = record("pollShown", pollId.toString())

    private fun record(name: String, id: String) {
        Timber.i("analytics: %s %s", name, id)
    }

    companion object {
        val instance = AnalyticsTracker()

        /** The tracker when analytics are set up for the app (its "matomo" settings), else null. */
        fun getOpt(): AnalyticsTracker? =
            instance.takeIf { SettingsManager.getInstance().getMatomoSettings() != null }
    }
}

package analytics

import timber.log.Timber

/** Screen and sign-in events, recorded through [Analytics]. */
object BmAnalyticsManager {

    fun logScreen(screenName: String) = Analytics.logScreen(screenName)

    fun logLogin() {
        Timber.i("login (screen %s)", Analytics.currentScreen)
    }
}

package analytics

import timber.log.Timber

/**
 * Screen tracking. The app bundles no analytics service, so the current screen and source are
 * kept here and written to the log.
 */
object Analytics {

    @Volatile
    var currentScreen: String? = null
        private set

    @Volatile
    var source: String? = null
        private set

    @JvmStatic
    fun logScreen(screenName: String) {
        currentScreen = screenName
        Timber.i("screen %s (source %s)", screenName, source)
    }

    @JvmStatic
    fun trackScreen(screenName: String) = logScreen(screenName)

    /** Where the next screens were opened from; null clears it. */
    @JvmStatic
    fun setSource(source: String?) {
        this.source = source
    }
}

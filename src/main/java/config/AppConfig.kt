package config

import settings.SettingsManager

/**
 * App configuration taken from the server settings stored for the current app instance.
 */
class AppConfig private constructor(private val settings: SettingsManager) {

    /**
     * The configured message for an auth error that needs an administrator; blank when the
     * settings carry none.
     */
    fun contactAdminText(): String? = settings.authErrorMessage

    companion object {
        /**
         * Throws until the settings of an app instance have been opened.
         */
        fun instance(): AppConfig = AppConfig(SettingsManager.getInstance())
    }
}

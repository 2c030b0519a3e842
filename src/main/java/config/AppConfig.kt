package config

import app.zalvero.JsonConverter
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

    /**
     * The parts the server configures for profiles, from the "profileParts" setting (a JSON list of
     * objects with a "type", e.g. "socialLinks"); none when it is unset.
     */
    fun profileParts(): List<ProfilePart> =
        settings.getRawValue("profileParts")
            ?.let { JsonConverter.fromJson(it, Array<ProfilePart>::class.java)?.toList() }
            .orEmpty()

    /** One configured profile part; [isRequired] asks the profile form to have it filled. */
    data class ProfilePart(val type: String = "", val isRequired: Boolean = false)

    /** The id of the app's root screen, the menu screen the app starts on. */
    fun getRootObjectId(): Int = settings.settingsHolder.menuScreenId

    companion object {
        /**
         * Throws until the settings of an app instance have been opened.
         */
        fun instance(): AppConfig = AppConfig(SettingsManager.getInstance())

        fun current(): AppConfig = instance()

        fun getInstance(): AppConfig = instance()
    }
}

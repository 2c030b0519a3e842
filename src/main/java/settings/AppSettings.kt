package settings

import android.content.Context
import android.content.SharedPreferences
import app.context.AppContext
import features.FeatureFlags

/** The app's settings as read on this device. */
class AppSettings(private val context: Context) {

    /** Whether events may be written to the device calendar; on until switched off on this device. */
    fun isCalendarSyncEnabled(): Boolean =
        context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
            .getBoolean("calendar_sync_enabled", true)

    companion object {

        fun getInstance(): AppSettings = AppSettings(AppContext.context())

        /** Whether the server switches the function [name] on. */
        fun isFlagEnabled(name: String): Boolean = FeatureFlags.isEnabled(name)

        /** Whether the local emoji set and the fire-button replacer are switched on on this device; off by default. */
        fun getEnabledPreference(): BooleanPreference =
            BooleanPreference(
                AppContext.context().getSharedPreferences("app_settings", Context.MODE_PRIVATE),
                "replacer_enabled",
                false
            )
    }

    /** One boolean setting, read from [prefs] on every [getValue]. */
    class BooleanPreference(private val prefs: SharedPreferences, private val key: String, private val default: Boolean) {

        fun getValue(): Boolean = prefs.getBoolean(key, default)
    }
}

package settings

import android.content.Context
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
    }
}

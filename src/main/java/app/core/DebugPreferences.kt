/*
 * Persists a single debug flag in the app's private "debug" SharedPreferences file; it reads false
 * until setDebug stores a value.
 */
package app.core

import android.content.Context
import base.appContext
import prefs.SettingsBase

object DebugPreferences : SettingsBase(
    appContext().getSharedPreferences(
        "debug",
        Context.MODE_PRIVATE
    )
) {
    val isDebug: Boolean
        get() {
            return this.getBoolean(KEY_DEBUG, false)
        }

    fun setDebug(isDebug: Boolean) {
        this.setBoolean(KEY_DEBUG, isDebug)
    }

    private const val KEY_DEBUG = "IS_DEBUG"
}

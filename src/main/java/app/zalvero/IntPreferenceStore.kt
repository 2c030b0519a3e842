/*
 * Keeps one Int under the key "value" in the SharedPreferences it is given, so stores built on the
 * same prefs share that value.
 */
package app.zalvero

import android.content.SharedPreferences
import prefs.SettingsBase

/**
 * Int type based preference store
 */
abstract class IntPreferenceStore(prefs: SharedPreferences) : SettingsBase(prefs) {

    var value: Int
        get() = getInt("value")
        set(value) = putInt("value", value)

}

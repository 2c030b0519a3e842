package util

import android.content.SharedPreferences
import app.AppInstance
import app.zalvero.IntentHelper

/**
 * Opens the private preferences file [name] kept apart for [instance]; with no instance the file
 * is shared by all instances.
 */
object PreferencesFactory {

    fun create(name: String, instance: AppInstance?): SharedPreferences =
        IntentHelper.getSharedPreferences2(name, instance)
}

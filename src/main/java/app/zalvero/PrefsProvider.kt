package app.zalvero

import android.content.SharedPreferences
import app.AppInstance

object PrefsProvider {

    /**
     * The preferences file [name] of the given server [instance], so each server keeps its own
     * values; the file is named the way [IntentHelper.buildTruncatedPrefName] names it.
     */
    fun forServer(name: String, instance: AppInstance?): SharedPreferences =
        IntentHelper.getSharedPreferences(name, instance)
}

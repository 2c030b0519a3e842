package settings

import android.content.Context
import java.util.Locale

/**
 * The language the app runs in, and whether it changed since it was last acknowledged with
 * [resetLanguageChange]; the acknowledged language is kept across restarts.
 */
class LocaleManager(context: Context) {

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** The current language code, e.g. "en". */
    fun getCurrentLocale(): String = Locale.getDefault().language

    fun isLanguageChanged(): Boolean = prefs.getString(KEY_LANGUAGE, null) != getCurrentLocale()

    fun resetLanguageChange() {
        prefs.edit().putString(KEY_LANGUAGE, getCurrentLocale()).apply()
    }

    private companion object {
        const val PREFS_NAME = "locale_manager"
        const val KEY_LANGUAGE = "acknowledged_language"
    }
}

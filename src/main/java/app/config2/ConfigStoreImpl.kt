/*
 * Stores only the language tag, under one key, so setting and clearing are single preference
 * writes made with apply, and reading rebuilds a StorageConfig from that key. wrapContext copies
 * the base configuration and changes only its locale, so every other setting stays. The one
 * instance is made lazily, with double-checked locking on the companion.
 */
package app.config2

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import app.context.AppContext
import java.util.Locale

/**
 * [ConfigStore] in the "config_store" shared preferences, so the language is known before any
 * instance data is loaded.
 */
class ConfigStoreImpl(app: Application) : ConfigStore {

    private val prefs = app.getSharedPreferences("config_store", Context.MODE_PRIVATE)

    override fun setStorageConfig(config: StorageConfig) {
        prefs.edit().putString(KEY_LANGUAGE, config.languageTag).apply()
    }

    override fun clearStorageConfig() {
        prefs.edit().remove(KEY_LANGUAGE).apply()
    }

    /**
     * A missing or blank stored tag gives null, not an empty config.
     */
    override fun getStorageConfig(): StorageConfig? =
        StorageConfig(prefs.getString(KEY_LANGUAGE, null)).takeIf { it.isValid() }

    override fun wrapContext(base: Context): Context {
        // With no valid tag the base context comes back unchanged, and no configuration is copied.
        val tag = getStorageConfig()?.languageTag ?: return base
        val locale = Locale.forLanguageTag(tag)
        val configuration = Configuration(base.resources.configuration)
        configuration.setLocale(locale)
        return base.createConfigurationContext(configuration)
    }

    companion object {
        private const val KEY_LANGUAGE = "language"

        @Volatile
        private var instance: ConfigStoreImpl? = null

        /** The app's one store; AppContext must be initialised. */
        fun getInstance(): ConfigStoreImpl =
            instance ?: synchronized(this) {
                instance ?: ConfigStoreImpl(AppContext.get() as Application).also { instance = it }
            }

        fun current(): ConfigStoreImpl = getInstance()
    }
}

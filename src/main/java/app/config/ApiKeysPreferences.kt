/*
 * Keeps the API key, default server URL and SaaS flag in the private "keys" shared preferences.
 * loadKeys copies them from keys.json through KeysConfig, so it has to run before the getters
 * return those values.
 */
package app.config

import android.content.Context
import app.context.AppContext
import prefs.SettingsBase
import app.zalvero.IntentHelper

object ApiKeysPreferences : SettingsBase(AppContext.appContext().getSharedPreferences("keys", Context.MODE_PRIVATE)) {
    private const val ZALVERO_API_KEY = "zalvero_api_key"
    private const val DEFAULT_SERVER_URL = "DEFAULT_SERVER_URL"

    fun getZalveroApiKey(): String = getString(ZALVERO_API_KEY)

    fun getDefaultServerUrl(): String = getString(DEFAULT_SERVER_URL)

    fun loadKeys() {
        // A null parse result stops startup with a message naming the current flavor's
        // assets/keys.json path.
        val keysConfig: KeysConfig = IntentHelper.readJsonFile(
            ctx = AppContext.appContext(),
            "keys.json",
            KeysConfig::class.java
        ) ?: throw RuntimeException("Error parsing keys configuration. Please, specify '${AppContext.app().flavor().directory()}/assets/keys.json' file.")

        put(ZALVERO_API_KEY, keysConfig.apiKey)
        put(DEFAULT_SERVER_URL, keysConfig.serverUrl)
        put("PREF_IS_SAAS", keysConfig.isSaas)
    }

    fun isSaas(): Boolean {
        return getBoolean("PREF_IS_SAAS")
    }
}

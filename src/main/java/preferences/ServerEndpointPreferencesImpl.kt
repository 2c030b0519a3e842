package preferences

import app.config.ApiKeysPreferences

/** Where the app's server is: the address stored from keys.json. */
class ServerEndpointPreferencesImpl {

    val serverUrl: String
        get() = ApiKeysPreferences.getDefaultServerUrl()
}

package biz.i20.campuzcore

import android.app.Application
import app.config.ApiKeysPreferences
import app.context.AppContext
import app.data.realm.RealmInitializer

/**
 * The application: sets up what the rest of the app reads from its first screen on (the app
 * context, the database and the server keys from keys.json).
 */
class CampuzApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        AppContext.init(this)
        RealmInitializer.initialize(this)
        ApiKeysPreferences.loadKeys()
    }
}

package app.data.realm

import android.content.Context
import biz.i20.data.database.ZalveroDataModule
import io.realm.Realm
import io.realm.RealmConfiguration

/**
 * Initializes the Realm database.
 */
object RealmInitializer {

    /**
     * Initializes Realm and applies its configuration.
     */
    fun initialize(context: Context) {
        // Initialize Realm with Android context
        Realm.init(context)

        // Configure Realm
        val config = RealmConfiguration.Builder()
            .schemaVersion(32)
            .modules(ZalveroDataModule())
            .migration(DatabaseMigration())
            .build()

        // Must come after Realm.init and after the configuration with the data module and
        // migration is built.
        Realm.setDefaultConfiguration(config)
    }
}

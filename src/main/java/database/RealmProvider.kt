package database

import io.realm.Realm
import io.realm.RealmConfiguration

/**
 * Opens the default [Realm] for one block and closes it afterwards. When no default configuration
 * has been set up yet, an empty in-memory one is set first.
 */
object RealmProvider {

    @JvmStatic
    fun <T> withRealm(block: (Realm) -> T): T = open().use(block)

    @JvmStatic
    fun open(): Realm = synchronized(this) {
        try {
            Realm.getDefaultInstance()
        } catch (e: IllegalStateException) {
            Realm.setDefaultConfiguration(RealmConfiguration.Builder().build())
            Realm.getDefaultInstance()
        }
    }
}

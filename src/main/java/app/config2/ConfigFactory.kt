/*
 * Builds a new ConfigStoreImpl from the Application on every create call and hands it out only as
 * ConfigStore.
 */
package app.config2

import android.app.Application

object ConfigFactory {
    fun create(app: Application): ConfigStore {
        return ConfigStoreImpl(app)
    }
}

package app.config2

import android.content.Context

/**
 * Keeps the [StorageConfig] of the instance in use and applies it to the contexts screens start
 * with.
 */
interface ConfigStore {

    fun setStorageConfig(config: StorageConfig)

    fun clearStorageConfig()

    fun getStorageConfig(): StorageConfig?

    /** [base] with the stored language applied, or [base] itself when none is stored. */
    fun wrapContext(base: Context): Context
}

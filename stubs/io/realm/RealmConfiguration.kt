// Stand-in for Realm, written from its callers in this app: an in-memory store that runs on the JVM.
package io.realm

/**
 * Settings of one store. Each configuration built owns its own, initially empty, in-memory
 * store, shared by every [Realm] opened with it.
 */
class RealmConfiguration private constructor(
    val schemaVersion: Long,
    val modules: List<Any>,
    val migration: RealmMigration?
) {
    internal val store = RealmStore()

    class Builder {
        private var schemaVersion = 0L
        private var modules: List<Any> = emptyList()
        private var migration: RealmMigration? = null

        fun schemaVersion(schemaVersion: Long): Builder = apply {
            require(schemaVersion >= 0) { "Schema version must be 0 or more: $schemaVersion" }
            this.schemaVersion = schemaVersion
        }

        fun modules(baseModule: Any, vararg additionalModules: Any): Builder = apply {
            modules = listOf(baseModule) + additionalModules
        }

        fun migration(migration: RealmMigration): Builder = apply {
            this.migration = migration
        }

        fun build(): RealmConfiguration = RealmConfiguration(schemaVersion, modules, migration)
    }
}

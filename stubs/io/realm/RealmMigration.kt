// Stand-in for Realm, written from its callers in this app: an in-memory store that runs on the JVM.
package io.realm

/**
 * A schema migration, kept in the configuration. The in-memory store starts empty at the
 * configured schema version on every run, so there is never anything to migrate.
 */
interface RealmMigration

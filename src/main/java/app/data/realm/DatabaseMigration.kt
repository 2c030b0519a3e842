package app.data.realm

import io.realm.RealmMigration

/**
 * The migration kept in the Realm configuration. The store starts empty at the configured schema
 * version, so there are no older schemas to move from.
 */
class DatabaseMigration : RealmMigration

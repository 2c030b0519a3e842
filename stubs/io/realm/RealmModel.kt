// Stand-in for Realm, written from its callers in this app: an in-memory store that runs on the JVM.
package io.realm

/**
 * Marks a class whose instances the store can hold and [Realm.where] can query.
 */
interface RealmModel

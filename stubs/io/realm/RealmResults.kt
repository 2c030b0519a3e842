// Stand-in for Realm, written from its callers in this app: an in-memory store that runs on the JVM.
package io.realm

/**
 * The objects a query found, in query order.
 */
class RealmResults<E> internal constructor(
    private val realm: Realm,
    private val items: List<E>
) : AbstractList<E>() {

    override val size: Int
        get() = items.size

    override fun get(index: Int): E = items[index]

    /** Deletes these objects from the store, inside a write transaction; true if any was stored. */
    fun deleteAllFromRealm(): Boolean = realm.deleteObjects(items.filterNotNull())
}

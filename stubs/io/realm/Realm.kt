// Stand-in for Realm, written from its callers in this app: an in-memory store that runs on the JVM.
package io.realm

import android.content.Context
import java.io.Closeable

/**
 * One open handle on the in-memory store of a [RealmConfiguration]. Reads work at any time
 * while open; writes (storing and deleting objects) only inside a write transaction. Stored
 * objects are the caller's own instances, so changes to their fields show at once everywhere.
 */
class Realm private constructor(configuration: RealmConfiguration) : Closeable {

    private val store = configuration.store
    private var inTransaction = false
    private var closed = false

    fun interface Transaction {
        fun execute(realm: Realm)
    }

    fun <E : RealmModel> where(clazz: Class<E>): RealmQuery<E> {
        checkOpen()
        return RealmQuery(this, clazz)
    }

    fun beginTransaction() {
        checkOpen()
        check(!inTransaction) { "The Realm is already in a write transaction" }
        store.beginWrite()
        inTransaction = true
    }

    fun commitTransaction() {
        checkInTransaction()
        inTransaction = false
        store.commitWrite()
    }

    /**
     * Runs [transaction] in a write transaction; if it throws, the store's changes are rolled
     * back and the exception is rethrown.
     */
    fun executeTransaction(transaction: Transaction) {
        beginTransaction()
        try {
            transaction.execute(this)
        } catch (e: Throwable) {
            if (inTransaction) cancelTransaction()
            throw e
        }
        commitTransaction()
    }

    /** Stores [obj] itself and returns it. */
    fun <E : RealmModel> copyToRealm(obj: E): E {
        checkInTransaction()
        store.add(obj)
        return obj
    }

    fun insert(obj: RealmModel) {
        copyToRealm(obj)
    }

    /** Deletes every stored object of [clazz]. */
    fun delete(clazz: Class<out RealmModel>) {
        checkInTransaction()
        store.clear(clazz)
    }

    /** Closes this handle; an open write transaction is rolled back. */
    override fun close() {
        if (closed) return
        if (inTransaction) cancelTransaction()
        closed = true
    }

    internal fun rows(clazz: Class<*>): List<Any> {
        checkOpen()
        return store.rows(clazz)
    }

    internal fun deleteObjects(objects: Collection<Any>): Boolean {
        checkInTransaction()
        return store.removeAll(objects)
    }

    private fun cancelTransaction() {
        inTransaction = false
        store.cancelWrite()
    }

    private fun checkOpen() = check(!closed) { "This Realm instance has already been closed" }

    private fun checkInTransaction() {
        checkOpen()
        check(inTransaction) { "Changing Realm data can only be done from inside a transaction" }
    }

    companion object {
        @Volatile
        private var defaultConfiguration: RealmConfiguration? = null

        /** Sets up a default configuration, unless one is already set. */
        @JvmStatic
        fun init(context: Context) {
            synchronized(this) {
                if (defaultConfiguration == null) defaultConfiguration = RealmConfiguration.Builder().build()
            }
        }

        @JvmStatic
        fun setDefaultConfiguration(configuration: RealmConfiguration) {
            defaultConfiguration = configuration
        }

        @JvmStatic
        fun getDefaultInstance(): Realm {
            val configuration = defaultConfiguration
                ?: throw IllegalStateException("Call Realm.init(context) or setDefaultConfiguration first")
            return Realm(configuration)
        }
    }
}

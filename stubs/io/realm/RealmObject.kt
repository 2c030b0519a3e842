// Stand-in for Realm, written from its callers in this app: an in-memory store that runs on the JVM.
package io.realm

/**
 * Base class for stored models.
 */
abstract class RealmObject : RealmModel {

    companion object {
        /**
         * True while [model] itself is held by a store, that is after it was stored in a
         * transaction and until it is deleted.
         */
        @JvmStatic
        fun isManaged(model: RealmModel): Boolean = RealmStore.holdsAnywhere(model)
    }
}

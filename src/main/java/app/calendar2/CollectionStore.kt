/*
 * Defines a cache of entity lists keyed by collection component, with store, evict, retrieve and
 * clear. Factory.store returns one shared DefaultCollectionStore, created once in its companion.
 * That store forwards every call to a single TieredCollectionCache, so all callers of the factory
 * share its memory and disk tiers.
 */
package app.calendar2

import app.collection.CollectionComponent
import model.EntityObject

interface CollectionStore {

    companion object Factory {

        /**
         * The getter returns the same instance on each access.
         */
        val store: CollectionStore
            get() = DefaultCollectionStore.instance
    }

    fun store(collectionComponent: CollectionComponent, data: List<EntityObject>)

    fun evict(collectionComponent: CollectionComponent)

    /**
     * Null means nothing is cached for the component.
     */
    fun retrieve(collectionComponent: CollectionComponent): List<EntityObject>?

    fun clear()

    private class DefaultCollectionStore : CollectionStore {

        private val delegate = TieredCollectionCache()

        override fun store(collectionComponent: CollectionComponent, data: List<EntityObject>) {
            delegate.store(collectionComponent, data)
        }

        override fun evict(collectionComponent: CollectionComponent) {
            delegate.evict(collectionComponent)
        }

        override fun retrieve(collectionComponent: CollectionComponent): List<EntityObject>? {
            return delegate.retrieve(collectionComponent)
        }

        override fun clear() {
            delegate.clear()
        }

        companion object {
            internal val instance = DefaultCollectionStore()
        }
    }
}

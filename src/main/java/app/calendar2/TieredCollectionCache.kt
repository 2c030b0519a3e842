/*
 * Caches entity lists in two tiers: a SparseArray in memory in front of DiskCollectionStore, both
 * keyed by the component model's id. store and evict update both tiers. retrieve reads memory
 * first; on a miss it reads disk and copies the result into memory, so the next read skips disk.
 * Components whose id is zero or negative are neither stored nor found.
 */
package app.calendar2

import android.util.SparseArray
import app.collection.CollectionComponent
import model.EntityObject

class TieredCollectionCache : CollectionStore {

    private val diskStore = DiskCollectionStore()
    private val memoryCache = SparseArray<List<EntityObject>>()

    // Only collections with a positive key are cached.
    private fun resolveKey(collectionComponent: CollectionComponent): Int? {
        val key = collectionComponent.model.id

        return if (key > 0) key else null
    }

    private fun loadFromDisk(key: Int): List<EntityObject>? {
        return diskStore.readEntries(key)?.also {
            // Only found lists are copied to memory; a disk miss is read again on every retrieve.
            memoryCache.put(key, it)
        }
    }

    private fun getFromMemory(key: Int): List<EntityObject>? {
        // Returns null when the key is absent.
        return memoryCache.get(key, null)
    }

    override fun store(collectionComponent: CollectionComponent, data: List<EntityObject>) {
        resolveKey(collectionComponent)?.let { key ->
            memoryCache.put(key, data)
            diskStore.writeEntries(key, data)
        }
    }

    override fun evict(collectionComponent: CollectionComponent) {
        resolveKey(collectionComponent)?.let { key ->
            memoryCache.remove(key)
            diskStore.removeEntry(key)
        }
    }

    override fun retrieve(collectionComponent: CollectionComponent): List<EntityObject>? {
        return resolveKey(collectionComponent)?.let { key ->
            getFromMemory(key) ?: loadFromDisk(key)
        }
    }

    override fun clear() {
        memoryCache.clear()
        diskStore.clearAll()
    }
}

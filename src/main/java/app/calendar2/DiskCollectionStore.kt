/*
 * Persists entity lists in a private SharedPreferences file through SettingsBase, keyed by the
 * collection id as a decimal string. writeEntries saves only the entity ids. readEntries loads the
 * entities back through EntityLoader and orders them to match the stored ids.
 */
package app.calendar2

import android.content.Context
import app.entity.EntityLoader
import app.events.order.EventOrderComparator
import base.appContext
import model.EntityObject
import prefs.SettingsBase

class DiskCollectionStore : SettingsBase(
        appContext().getSharedPreferences(
                STORE_NAME, Context.MODE_PRIVATE
        )
) {

    companion object {
        private const val STORE_NAME = "DiskCollection"
    }

    private fun toKey(key: Int): String = key.toString()

    fun removeEntry(key: Int) {
        remove(toKey(key))
    }

    // Only the entity ids are stored; the entities are loaded again from them.
    fun readEntries(key: Int): List<EntityObject>? {
        val storedKeys = readIntList(toKey(key))
        // An empty stored list gives null, the same as a missing entry.
        return storedKeys.takeIf { it!!.isNotEmpty() }?.let { keys ->
            val entities = EntityLoader.loader.fetchEntities(keys)
            (EventOrderComparator.fromIds<EntityObject>(keys)).sorted(entities)
        }
    }

    fun writeEntries(key: Int, data: List<EntityObject>) {
        val keys = data.map { it.id }
        writeList(toKey(key), keys)
    }
}

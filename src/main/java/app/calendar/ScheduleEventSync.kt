/*
 * Keeps a list of entity ids for each entity type in a SharedPreferences file whose name includes
 * the index. Create-or-update adds the id and delete removes it. Both also set the entity's tag
 * flag, and each returns true only when the stored list actually changed. The KeyValueStore
 * overrides pass straight through to SettingsBase, and every preference key is treated as an
 * entity type.
 */
package app.calendar

import app.events.setTagFlag
import app.AppInstance
import app.zalvero.IntentHelper
import app.prefs.KeyValueStore
import prefs.SettingsBase
import model.EntityObject
import io.reactivex.Single

class ScheduleEventSync(
    appInstance: AppInstance,
    index: Int
) : KeyValueStore, EventSync {

    private val prefs = SettingsBase(
        IntentHelper.getSharedPreferences2("PrefsScheduleController_$index", appInstance)
    )

    private fun registerEventSync(e: EntityObject): Boolean {
        setTagFlag(e, true)
        val id = e.id
        val type = e.type
        val ids = getIds(type)
        // distinct makes a repeated add a no-op: ids [3, 5] plus 5 stay [3, 5] and return false
        // without a write, while adding 7 saves [3, 5, 7].
        val newIds = (ids + id).distinct()
        return if (ids == newIds) {
            false
        } else {
            saveIds(type, newIds)
            true
        }
    }

    private fun unregisterEventSync(e: EntityObject): Boolean {
        // The tag flag is cleared even when the id was not in the list.
        setTagFlag(e, false)
        val id = e.id
        val type = e.type
        val ids = getIds(type)
        val newIds = ids.toMutableList()
        // Removes every copy of the id, so any duplicates in storage are all dropped.
        newIds.removeAll { it == id }
        return if (ids != newIds) {
            saveIds(type, newIds)
            true
        } else {
            false
        }
    }

    private fun saveIds(type: String, ids: List<Int>) {
        put(type, ids)
    }

    override fun deleteFromCalendar(e: EntityObject): Boolean {
        return unregisterEventSync(e)
    }

    override fun createOrUpdateInCalendarAsync(e: EntityObject): Single<Boolean> {
        // The work runs at call time, not on subscription, so the list changes even if the Single
        // is never subscribed.
        return Single.just(createOrUpdateInCalendarSync(e))
    }

    override fun createOrUpdateInCalendarSync(e: EntityObject): Boolean {
        return registerEventSync(e)
    }

    override fun deleteFromCalendarAsync(e: EntityObject): Single<Boolean> {
        return Single.just(deleteFromCalendar(e))
    }

    /**
     * Возвращает отображение типа события на список айдишников,
     * помеченных этой операцией
     */
    fun getScheduledIdsByType(): Map<String, List<Int>> {
        // Every key in the preferences file is read back as a type together with its id list.
        return getTypes().map {
            Pair(it, getIds(it))
        }.toMap()
    }

    /**
     * Определяет, есть ли это событие в списке
     * @param e событие, которое проверяется на наличие в списке
     *
     * @return признак наличия события в списке
     */
    fun isScheduled(e: EntityObject): Boolean {
        return getIds(e.type).contains(e.id)
    }

    override fun getBoolean(key: String, default: Boolean): Boolean {
        return prefs.getBoolean(key, default)
    }

    /**
     * Ids for a type are stored as an int list under the type name as the key.
     */
    override fun getIds(key: String): List<Int> {
        return prefs.getIntList(key)
    }

    override fun getInt(key: String, default: Int): Int {
        return prefs.getInt(key, default)
    }

    override fun getLong(key: String, default: Long): Long {
        return prefs.getLong(key, default)
    }

    override fun getTypes(): Set<String> {
        return prefs.getKeys()
    }

    override fun put(key: String, values: Any?) {
        prefs.put(key, values)
    }
}

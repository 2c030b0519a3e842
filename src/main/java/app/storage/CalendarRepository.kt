package app.storage

import app.AppInstance
import app.zalvero.IntentHelper
import model.EntityObject
import prefs.SettingsBase

/**
 * The ids of the device calendar events made for entities, kept per instance and per sync
 * [index].
 */
class CalendarRepository(index: Int, appInstance: AppInstance) {

    private val prefs = SettingsBase(
        IntentHelper.getSharedPreferences2("CalendarRepository_$index", appInstance)
    )

    /** The id of the calendar event made for [entity]; 0 when there is none. */
    fun getCalendarEventId(entity: EntityObject): Long = prefs.getLong(keyOf(entity))

    fun saveCalendarEventId(entity: EntityObject, calendarEventId: Long) {
        prefs.putLong(keyOf(entity), calendarEventId)
    }

    fun removeCalendarEventId(entity: EntityObject) {
        prefs.remove(keyOf(entity))
    }

    private fun keyOf(entity: EntityObject) = "${entity.type}_${entity.id}"
}

package app.calendar

import data.database.EntityObject
import h30.y_2

/**
 * Every method reports a Boolean, and false means this sync did not act on the entity.
 */
interface EventSync {
    fun deleteFromCalendar(e: EntityObject): Boolean
    fun createOrUpdateInCalendarAsync(e: EntityObject): y_2<Boolean>
    fun createOrUpdateInCalendarSync(e: EntityObject): Boolean
    fun deleteFromCalendarAsync(e: EntityObject): y_2<Boolean>
}

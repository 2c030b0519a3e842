/*
 * Contract shared by every sink: each operation reports whether it changed anything, in a blocking
 * or a Single form.
 */
package app.calendar

import model.EntityObject
import io.reactivex.Single

interface EventSync {
    fun deleteFromCalendar(e: EntityObject): Boolean
    fun createOrUpdateInCalendarAsync(e: EntityObject): Single<Boolean>
    fun createOrUpdateInCalendarSync(e: EntityObject): Boolean
    fun deleteFromCalendarAsync(e: EntityObject): Single<Boolean>
}

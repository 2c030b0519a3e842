package app.sync

import android.content.Context
import app.calendar.EventSync
import app.events.hasEventTag
import app.events.setEventTag
import io.reactivex.Single
import model.EntityObject

/** Builds the sync that keeps the entity's favourite mark on this device. */
object EventSyncFactory {

    fun create(context: Context): EventSync? = FavoriteTagSync()

    /** Marks and unmarks the entity as favourite; true when the mark changed. */
    private class FavoriteTagSync : EventSync {

        override fun deleteFromCalendar(e: EntityObject): Boolean = setMark(e, false)

        override fun createOrUpdateInCalendarAsync(e: EntityObject): Single<Boolean> =
            Single.fromCallable { createOrUpdateInCalendarSync(e) }

        override fun createOrUpdateInCalendarSync(e: EntityObject): Boolean = setMark(e, true)

        override fun deleteFromCalendarAsync(e: EntityObject): Single<Boolean> =
            Single.fromCallable { deleteFromCalendar(e) }

        private fun setMark(e: EntityObject, favorite: Boolean): Boolean {
            if (e.hasEventTag() == favorite) return false
            e.setEventTag(favorite)
            return true
        }
    }
}

/*
 * Mirrors entities into the device calendar through the CalendarContract provider:
 * create-or-update writes an Events row, and delete removes it. The link from an entity to the
 * provider's event id is kept in a CalendarRepository keyed by the index, so every update and
 * delete first looks that id up. The sync variants act only when both calendar permissions are
 * already granted. The async variants may ask for them through RxPermissions when a host activity
 * is available. Instances come only from create, which returns null unless calendar sync is
 * enabled in both the app config and the user settings.
 */
package app.calendar

import android.Manifest
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.CalendarContract
import app.context.AppContext
import app.AppInstance
import app.storage.CalendarRepository
import base.HostActivity
import androidx.core.content.ContextCompat
import com.tbruyelle.rxpermissions2.RxPermissions
import model.EntityObject
import io.reactivex.Single
import org.threeten.bp.ZonedDateTime
import settings.AppSettings
import timber.log.Timber

/**
 * Показывает \ убирает события из календаря.
 */
class CalendarEventSync private constructor(
    private val activity: HostActivity?,
    private val appInstance: AppInstance,
    private val index: Int
) : EventSync {

    /**
     * Uses the host activity when one is given and the app context otherwise; only an activity can
     * show a permission request.
     */
    private val context: Context = activity ?: AppContext.context()
    private val calendarRepository = CalendarRepository(index, appInstance)

    /**
     * Never asks for permissions: without both calendar permissions it returns false and leaves
     * the event and its stored id untouched.
     */
    override fun deleteFromCalendar(e: EntityObject): Boolean {
        return if (hasCalendarPermissions()) {
            deleteEventFromCalendar(e)
        } else {
            false
        }
    }

    /**
     * Permission may be requested on subscription, and a denial yields false rather than an error.
     */
    override fun createOrUpdateInCalendarAsync(e: EntityObject): Single<Boolean> {
        return runIfPermitted(entity = e, action = ::createOrUpdateInCalendar)
    }

    override fun createOrUpdateInCalendarSync(e: EntityObject): Boolean {
        return if (hasCalendarPermissions()) createOrUpdateInCalendar(e) else false
    }

    override fun deleteFromCalendarAsync(e: EntityObject): Single<Boolean> {
        return runIfPermitted(entity = e, action = ::deleteEventFromCalendar)
    }

    /**
     * Shared by both async operations; the action runs only after the permission Single emits
     * true.
     */
    private fun runIfPermitted(
        entity: EntityObject,
        action: (EntityObject) -> Boolean
    ): Single<Boolean> {
        return requestPermission()
            .map { granted ->
                if (granted) {
                    action(entity)
                } else {
                    false
                }
            }
    }

    private fun hasCalendarPermissions(): Boolean {
        val appContext = AppContext.applicationContext()
        return CALENDAR_PERMISSIONS
            .all { ContextCompat.checkSelfPermission(appContext, it) == PackageManager.PERMISSION_GRANTED }
    }

    private fun requestPermission(): Single<Boolean> {
        if (hasCalendarPermissions()) return Single.just(true)

        // RxPermissions needs an activity, so without one a missing permission resolves to false
        // with no prompt. The request emits one combined result for both permissions, and take(1)
        // with firstOrError turns it into a Single.
        val acti = activity ?: return Single.just(false)
        return RxPermissions(acti)
            .request(*CALENDAR_PERMISSIONS.toTypedArray())
            .take(1)
            .firstOrError()
    }

    private fun createOrUpdateInCalendar(e: EntityObject): Boolean {
        // The entity holds times in seconds while DTSTART and DTEND take milliseconds, so 60
        // becomes 60000.
        val dateStart = e.getLong("dateStart") * 1000
        val dateEnd = e.getLong("dateEnd") * 1000
        val name = e.getString("name")
        val info = e.getString("info")
        val isAllDayEvent = e.optBoolean("isAllDayEvent")
            .let { if (it) 1 else 0 }
        // Falls back to calendar id 3 when no visible calendar with at least contributor access is
        // found.
        val calendarId = findWritableCalendarId() ?: 3L

        val values = ContentValues().apply {
            put(CalendarContract.Events.DTSTART, dateStart)
            put(CalendarContract.Events.DTEND, dateEnd)
            put(CalendarContract.Events.TITLE, name)
            put(CalendarContract.Events.DESCRIPTION, info)
            put(CalendarContract.Events.ALL_DAY, isAllDayEvent)
            put(CalendarContract.Events.CALENDAR_ID, calendarId)
            put(CalendarContract.Events.EVENT_TIMEZONE, ZonedDateTime.now().zone.id)
        }

        val updateUri = CalendarContract.Events.CONTENT_URI

        // An entity id of 0 cannot have a stored mapping, so such an event is always inserted.
        val eventEmpty = e.id == 0

        if (eventEmpty) {
            insertEventAndStoreId(context, e, updateUri, values)
        } else {
            val androidEventId = calendarRepository.getCalendarEventId(e)
            // 0 means no calendar event has been saved for this entity yet, so the row is inserted
            // and its id stored; otherwise the existing row is updated in place.
            if (androidEventId == 0L) {
                insertEventAndStoreId(context, e, updateUri, values)
            } else {
                val updateUriWithId = ContentUris.withAppendedId(updateUri, androidEventId)

                context.contentResolver.update(updateUriWithId, values, null, null)
            }
        }

        // Returns true whatever the provider did, including an update that matched no rows.
        return true
    }

    /**
     * Picks the lowest _ID among visible calendars whose access level is contributor or higher.
     * Returns null when the query gives no cursor or no rows, and use closes the cursor.
     */
    private fun findWritableCalendarId(): Long? {
        val projection = arrayOf(CalendarContract.Calendars._ID)
        val selection = "${CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL} >= ? AND " +
                "${CalendarContract.Calendars.VISIBLE} = 1"
        val args = arrayOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR.toString())
        return context.contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI,
            projection,
            selection,
            args,
            "${CalendarContract.Calendars._ID} ASC"
        )?.use { cursor -> if (cursor.moveToFirst()) cursor.getLong(0) else null }
    }

    private fun insertEventAndStoreId(
        context: Context,
        entity: EntityObject,
        updateUri: Uri,
        values: ContentValues
    ) {
        val returnUri = context.contentResolver.insert(updateUri, values)

        // id нового события в календаре — последний сегмент возвращённого uri
        val androidEventId = returnUri?.lastPathSegment?.toLong() ?: 0L
        // When no id could be read, nothing is stored, so the next create-or-update for this
        // entity inserts a row again.
        if (androidEventId != 0L) {
            calendarRepository.saveCalendarEventId(entity, androidEventId)
        } else {
            Timber.e("Скорее всего эта ошибка не произойдет никогда, не ясно, какой кейс может к этому " +
                    "привести. Если воспроизведется, то придется фиксить")
        }
    }

    private fun deleteEventFromCalendar(e: EntityObject): Boolean {
        val androidEventId = calendarRepository.getCalendarEventId(e)
        if (androidEventId == 0L) return false

        val deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, androidEventId)

        context.contentResolver.delete(deleteUri, null, null)

        // The mapping is dropped whatever the delete call removed, so true means only that a
        // stored id existed.
        calendarRepository.removeCalendarEventId(e)

        return true
    }

    companion object {
        private val CALENDAR_PERMISSIONS = listOf(
            Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.READ_CALENDAR
        )

        fun create(
            activity: HostActivity?,
            appInstance: AppInstance,
            index: Int
        ): CalendarEventSync? {
            // Both the app config flag and the user setting must be on; otherwise null is
            // returned, and CompositeEventSync drops it through listOfNotNull.
            val ctx = activity ?: AppContext.context()
            val isEnabled =
                appInstance.config.isCalendarSyncEnabled
                        && AppSettings(ctx)
                    .isCalendarSyncEnabled()
            return if (isEnabled) {
                CalendarEventSync(activity, appInstance, index)
            } else {
                null
            }
        }
    }
}

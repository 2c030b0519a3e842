package schedule

import app.calendar.CompositeEventSync
import app.calendar.EventSync
import base.HostActivity

/** The sync that writes events to the user's schedule, device calendar and favourites. */
object EventSyncProvider {

    fun of(activity: HostActivity?): EventSync = CompositeEventSync.createDefault(activity)
}

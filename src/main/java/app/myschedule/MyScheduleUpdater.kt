/*
 * Fetches the schedule from ScheduleLoader through ThrottledDataProvider with a 30 second throttle
 * interval; the current data is always an empty list.
 */
package app.myschedule

import app.channel.ui.ThrottledDataProvider
import app.schedule.ScheduleLoader
import model.EntityObject
import io.reactivex.Single

/**
 * Updater for my schedule
 */
object MyScheduleUpdater : ThrottledDataProvider<List<EntityObject>>(throttleIntervalSeconds = 30) {

    override fun getCurrentData() = emptyList<EntityObject>()

    override fun fetchRemoteData(): Single<List<EntityObject>> {
        return ScheduleLoader.instance.getSchedule()
    }

    override fun toString() = "MyScheduleUpdater"
}

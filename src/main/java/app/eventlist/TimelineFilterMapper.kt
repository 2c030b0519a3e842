/*
 * Builds the timeline filter component for a list screen from a FilterObject's pin values. Unset
 * pins fall back to the current hour when today lies inside the date range stored in DateSetting
 * rows in Realm. The two matcher classes run those range checks through ContentManager.withRealm.
 */
package app.eventlist

import content.ContentManager
import app.component2.Component
import app.component2.TimelineComponent as TimelineFilterComponent
import hm.DateSetting
import io.realm.Realm
import app.filter.entity.FilterObject
import settings.SettingsManager
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

object TimelineFilterMapper {

    private fun Date.isEnd(): Boolean {
        return ContentManager.withRealm(DateEndMatcher(this))
    }

    private fun Date.isStart(): Boolean {
        return ContentManager.withRealm(DateStartMatcher(this))
    }

    fun BaseListScreen.TimelineFilterMapper(timelineFilter: FilterObject): Component {
        // 0 means the pin is unset, so the visible value is used instead; for example, left 0 and
        // visible 9 gives 9.
        var startTime = timelineFilter.getInt("left_pin_value").takeIf { it != 0 }
            ?: timelineFilter.getInt("left_pin_value_visible")

        var stopTime = timelineFilter.getInt("right_pin_value").takeIf { it != 0 }
            ?: timelineFilter.getInt("right_pin_value_visible")

        // Without any pins, start at the current hour when now lies between the stored start and end dates.
        if (startTime == 0 && stopTime == 0) {
            val currentDate = Calendar.getInstance(TimeZone.getDefault()).time
            // Both checks must pass: a dateStart on or before now and a dateEnd on or after now.
            if (currentDate.isStart() && currentDate.isEnd()) {
                // Date.hours is the local hour from 0 to 23; with a 4-hour timeline, 22 gives a
                // stop of 26 because the sum is not wrapped.
                startTime = currentDate.hours
                stopTime = startTime.plus(SettingsManager.current().getTimelineHours())
            }
        }

        // startTime, endTime and timeStep are passed on exactly as stored.
        return TimelineFilterComponent.create(
            this,
            timelineFilter.getInt("startTime"),
            timelineFilter.getInt("endTime"),
            startTime,
            stopTime,
            timelineFilter.getInt("timeStep")
        )

    }


    class DateStartMatcher(private val date: Date) : (Realm) -> Boolean {

        override fun invoke(realm: Realm): Boolean {
            // True when at least one "dateStart" row has fDate on or before date.
            return realm.where(DateSetting::class.java).equalTo("key", "dateStart").lessThanOrEqualTo("fDate", date).count()
                .let { it > 0 }
        }
    }

    class DateEndMatcher(private val date: Date) : (Realm) -> Boolean {

        override fun invoke(realm: Realm): Boolean {
            // True when at least one "dateEnd" row has fDate on or after date.
            return realm.where(DateSetting::class.java).equalTo("key", "dateEnd").greaterThanOrEqualTo("fDate", date).count()
                .let { it > 0 }
        }
    }


}

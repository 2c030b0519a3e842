/*
 * Gates event creation and list editing on feature flags and checks whether a meeting's count is
 * above zero.
 */
package app.event.tags

import app.eventlist.BaseListScreen
import app.ticket.MeetingEvent
import entity.EntityUtils
import features.FeatureFlags

object EventPermissions {
    private val editOverride = false

    fun canCreateOrEdit(): Boolean {
        return FeatureFlags.isEnabled("canCreateOrEditEvent") || editOverride
    }

    fun canEditList(list: BaseListScreen): Boolean {
        return canCreateOrEdit() && EntityUtils.hasFlag(list.entity, "isEventList")
    }

    fun hasPositiveCount(meeting: MeetingEvent?): Boolean {
        return isPositiveCount(meeting?.count)
    }

    fun isPositiveCount(count: Int?): Boolean {
        // A null meeting or a null count becomes 0, so both checks report false.
        return (count ?: 0) > 0
    }
}

package events

import app.filter.entity.CurrentTimeFilter
import event.ViewEvent
import filter.FilterItem

/** Events about a range of whole numbers picked on a range bar. */
object RangeEventFactory {

    /**
     * The hours [start]..[end] picked on a timeline: the list beside it ("filterEventTime") keeps
     * the entities within those hours.
     */
    fun rangeChangedEvent(start: Int, end: Int): ViewEvent = ViewEvent(
        "filterEventTime",
        FilterItem.Builder().entityFilter(CurrentTimeFilter().apply {
            setLong("left_pin_value", start.toLong())
            setLong("right_pin_value", end.toLong())
        }).build()
    )
}

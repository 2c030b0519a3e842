package events

import event.ViewEvent

/** Events about a range of whole numbers picked on a range bar. */
object RangeEventFactory {

    /** The picked range changed; the payload is the IntRange [start]..[end]. */
    fun rangeChangedEvent(start: Int, end: Int): ViewEvent = ViewEvent("rangeChanged", start..end)
}

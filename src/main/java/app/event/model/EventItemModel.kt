package app.event.model

import app.event.item.EventItem
import app.list.ItemParams

/** The event item to show and how; [item] is null when the event is not known. */
class EventItemModel(val params: ItemParams, val item: EventItem?)

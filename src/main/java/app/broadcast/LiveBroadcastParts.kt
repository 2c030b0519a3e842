package app.broadcast

import actions.execute
import app.broadcast.live.BroadcastLiveFragment
import app.event.item.EventItem
import app.navigation.ActionFactory
import io.reactivex.functions.Consumer

/** Where taps on the live screen's event item go: each opens that event's screen. */
internal val BroadcastLiveFragment.relay: Consumer<EventItem>
    get() = Consumer { item -> ActionFactory.entityAction(item.event).execute() }

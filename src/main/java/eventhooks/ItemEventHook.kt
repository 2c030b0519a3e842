package eventhooks

import com.mikepenz.fastadapter.listeners.EventHook

/** A hook that a list attaches to the views of its rows. */
typealias ItemEventHook<Item> = EventHook<Item>

/*
 * Lets code in app.body refer to event.FireEvent under a local name.
 */
package app.body

typealias FireEvent = event.FireEvent

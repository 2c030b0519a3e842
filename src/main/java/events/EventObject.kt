/*
 * Gives ViewEvent the second name EventObject for code in this package.
 */
package events

import event.ViewEvent

typealias EventObject = ViewEvent

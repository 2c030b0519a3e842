/*
 * Callback that receives a result as a ViewEvent, which may be null.
 */
package app.api2

import event.ViewEvent

interface ResultCallback {
    fun onResult(event: ViewEvent?)
}

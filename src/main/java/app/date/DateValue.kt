package app.date

import app.core.NetworkTime

/**
 * A point in time as entities store it: whole seconds since the epoch.
 */
class DateValue(val epochSeconds: Long) {

    companion object {
        fun now(): DateValue = DateValue(NetworkTime.getNetworkTimeSeconds())
    }
}

package pj

import app.core.NetworkTime

/** The current time in epoch milliseconds: the network clock, falling back to the device clock. */
object Clock {
    fun now(): Long = NetworkTime.getNetworkTime()
}

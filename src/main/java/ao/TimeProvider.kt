package ao

import app.core.NetworkTime

/** The current time in epoch seconds: the network clock, falling back to the device clock. */
class TimeProvider {
    fun now(): Long = NetworkTime.getNetworkTimeSeconds()
}

package time

import app.core.NetworkTime
import app.time.TimeProvider

/** The network clock, falling back to the device clock. */
class TimeProviderImpl : TimeProvider {
    override fun now(): Long = NetworkTime.getNetworkTime()
}

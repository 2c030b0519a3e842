package wi

import pj.Clock
import java.util.concurrent.TimeUnit

/** Tells when a screen's poll data is old enough to be loaded again. */
object SessionStats {
    private val MAX_AGE_MS = TimeUnit.MINUTES.toMillis(5)

    /** True when the data loaded at [loadedAt] (epoch milliseconds, 0 for never) is out of date. */
    fun needsUpdate(loadedAt: Long): Boolean = loadedAt <= 0L || Clock.now() - loadedAt > MAX_AGE_MS
}

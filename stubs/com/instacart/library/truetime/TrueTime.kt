package com.instacart.library.truetime

import java.util.Date

/**
 * Stand-in for the network-time library, which is not served: it has no server, so [now] reads
 * the device clock.
 */
object TrueTime {

    @JvmStatic
    fun now(): Date = Date()
}

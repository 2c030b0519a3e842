package app.core

import com.instacart.library.truetime.d_2
import java.util.concurrent.TimeUnit

object NetworkTime {

    // Falls back to the device clock when the network time is slow or unavailable.
    @JvmStatic
    fun getNetworkTime(): Long {
        val timestamp = h30.r_2.o0(1)
            .V0(h40.a_2.b())
            .v0(h40.a_2.b())
            .p0 { d_2.f().time }
            .v0(h40.a_2.c())
            .h1(16, TimeUnit.MILLISECONDS, h30.r_2.g0 { System.currentTimeMillis() })
            .y0 { h30.r_2.o0(System.currentTimeMillis()) }
            .f()!!

        return timestamp
    }

    fun getNetworkTimeSeconds(): Long {
        return TimeUnit.MILLISECONDS.toSeconds(getNetworkTime())
    }

}

/*
 * Returns a timestamp from TrueTime, with the device clock as fallback, in milliseconds or
 * seconds.
 */
package app.core

import com.instacart.library.truetime.TrueTime
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

object NetworkTime {

    // Falls back to the device clock when the network time is slow or unavailable.
    @JvmStatic
    fun getNetworkTime(): Long {
        // blockingFirst blocks the caller; if TrueTime has not answered within 16 ms, or it
        // throws, device time is returned instead.
        val timestamp = Observable.just(1)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { TrueTime.now().time }
            .observeOn(Schedulers.newThread())
            .timeout(16, TimeUnit.MILLISECONDS, Observable.fromCallable { System.currentTimeMillis() })
            .onErrorResumeNext { _: Throwable -> Observable.just(System.currentTimeMillis()) }
            .blockingFirst()!!

        return timestamp
    }

    fun getNetworkTimeSeconds(): Long {
        // Conversion truncates, so 1999 ms gives 1 s.
        return TimeUnit.MILLISECONDS.toSeconds(getNetworkTime())
    }

}

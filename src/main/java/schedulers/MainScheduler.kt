/*
 * Hands out the Android main-thread scheduler; mainThread is only another name for instance.
 */
package schedulers

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

/** The Android main thread scheduler. */
object MainScheduler {

    fun instance(): Scheduler = AndroidSchedulers.mainThread()

    fun mainThread(): Scheduler = instance()
}

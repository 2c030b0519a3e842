package schedulers

import io.reactivex.Scheduler

/** The schedulers work runs on: [background] for the work, [ui] for delivering results. */
interface SchedulerProvider {
    fun background(): Scheduler

    fun ui(): Scheduler
}

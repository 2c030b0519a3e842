/*
 * Shares launch progress values across the process; subscribers get only values emitted after they
 * subscribe, with no replay.
 */
package app.launch

import io.reactivex.Observable

import io.reactivex.subjects.PublishSubject

object LaunchScreenProgressWatcher {

    private val progressWatcher: PublishSubject<Float> = PublishSubject.create()

    fun observeProgress(): Observable<Float> {
        return progressWatcher.hide()
    }

    fun publishProgress(progress: Float) {
        progressWatcher.onNext(progress)
    }

}

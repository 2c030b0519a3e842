package app.lifecycle

import io.reactivex.disposables.Disposable
import rx.RxTrackable

/**
 * Ties subscriptions to the lifecycle of their owner, which disposes them when it ends.
 */
object EventLogger {

    /** Keeps [disposable] until [owner] ends; returns it. */
    fun addToLifecycle(disposable: Disposable, owner: RxTrackable): Disposable = owner.addDisposable(disposable)

    fun track(disposable: Disposable, owner: RxTrackable): Disposable = addToLifecycle(disposable, owner)

    fun attach(disposable: Disposable, owner: RxTrackable): Disposable = addToLifecycle(disposable, owner)

    /**
     * Keeps [disposable] under [tag] until [owner] ends; one kept before under the same tag is
     * disposed. Returns [disposable].
     */
    fun bind(disposable: Disposable, tag: String, owner: RxTrackable): Disposable = owner.addTagged(tag, disposable)

    /** Keeps [disposable] under [tag] until [owner] ends, as [bind] does. */
    fun trackTagged(disposable: Disposable, tag: String, owner: RxTrackable): Disposable = bind(disposable, tag, owner)

    /** Keeps the request [disposable] under its [requestName] until [owner] ends, as [bind] does. */
    fun trackRequest(disposable: Disposable, requestName: String, owner: RxTrackable): Disposable =
        bind(disposable, requestName, owner)
}

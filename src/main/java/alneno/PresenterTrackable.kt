package alneno

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** A presenter whose subscriptions are held by its screen (see [ScreenTrackable]). */
interface PresenterTrackable {
    fun getDisposables(): Map<String, Disposable>

    fun trackDisposable(disposable: Disposable): Disposable

    fun Disposable.addDisposable(): Disposable

    fun getCompositeDisposable(): CompositeDisposable

    fun addTaggedDisposable(tag: String, disposable: Disposable): Disposable

    fun clearTagged(tag: String)
}

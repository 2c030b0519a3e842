package alneno

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Subscriptions the act screen holds until it is destroyed: untagged ones in [getSubscriptions],
 * tagged ones by tag. A new disposable under a taken tag disposes the one it replaces.
 */
interface ScreenTrackable {
    fun getSubscriptions(): CompositeDisposable

    fun getTaggedDisposables(): Map<String, Disposable>

    fun addDisposable(disposable: Disposable): Disposable

    fun addTaggedDisposable(subscriptionTag: String, disposable: Disposable): Disposable

    fun removeTaggedDisposable(subscriptionTag: String)

    fun Disposable.disposeOnDestroy(): Disposable = this@ScreenTrackable.addDisposable(this)

    fun getCompositeDisposable(): CompositeDisposable = getSubscriptions()

    fun getDisposables(): Map<String, Disposable> = getTaggedDisposables()

    fun trackDisposable(disposable: Disposable): Disposable = addDisposable(disposable)

    fun Disposable.addDisposable(vararg more: Disposable): Disposable {
        this@ScreenTrackable.addDisposable(this)
        more.forEach { this@ScreenTrackable.addDisposable(it) }
        return this
    }

    fun clearTagged(subscriptionTag: String) = removeTaggedDisposable(subscriptionTag)
}

fun trackWithTag(
    disposable: Disposable,
    subscriptionTag: String,
    trackable: ScreenTrackable
): Disposable = trackable.addTaggedDisposable(subscriptionTag, disposable)

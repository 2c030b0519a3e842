/*
 * Keeps subscriptions for ScreenTrackable: untagged ones in one CompositeDisposable, tagged ones
 * in a concurrent map keyed by tag, which the getters hand out directly rather than as copies.
 */
package alneno

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.ConcurrentHashMap

class ScreenTrackableImpl : ScreenTrackable {

    private val untagged = CompositeDisposable()
    private val tagged = ConcurrentHashMap<String, Disposable>()

    override fun getSubscriptions(): CompositeDisposable = untagged

    override fun getTaggedDisposables(): Map<String, Disposable> = tagged

    override fun addDisposable(disposable: Disposable): Disposable {
        untagged.add(disposable)
        return disposable
    }

    override fun addTaggedDisposable(subscriptionTag: String, disposable: Disposable): Disposable {
        val previous = tagged.put(subscriptionTag, disposable)
        // The identity check stops a disposable re-added under its own tag from being disposed
        // while it stays stored.
        if (previous != null && previous !== disposable) {
            previous.dispose()
        }
        return disposable
    }

    override fun removeTaggedDisposable(subscriptionTag: String) {
        // An unknown tag removes and disposes nothing.
        tagged.remove(subscriptionTag)?.dispose()
    }
}

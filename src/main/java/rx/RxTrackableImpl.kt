package rx

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds untagged disposables in a CompositeDisposable and tagged ones in a map, until cleared.
 */
class RxTrackableImpl : RxTrackable {

    private val untagged = CompositeDisposable()
    private val tagged = ConcurrentHashMap<String, Disposable>()

    override val disposables: CompositeDisposable
        get() = untagged

    override val subscriptions: Map<String, Disposable>
        get() = tagged

    override fun addDisposable(disposable: Disposable): Disposable {
        untagged.add(disposable)
        return disposable
    }

    /**
     * An already disposed disposable (a subscription that finished before it was tagged) is not
     * kept, so the tag reads as free.
     */
    override fun addTagged(subscriptionTag: String, disposable: Disposable): Disposable {
        val previous = if (disposable.isDisposed) {
            tagged.remove(subscriptionTag)
        } else {
            tagged.put(subscriptionTag, disposable)
        }
        if (previous != null && previous !== disposable) {
            previous.dispose()
        }
        return disposable
    }

    override fun removeSubscription(subscriptionTag: String) {
        tagged.remove(subscriptionTag)?.dispose()
    }

    fun addWithTag(disposable: Disposable, subscriptionTag: String): Disposable =
        addTagged(subscriptionTag, disposable)

    fun hasSubscription(subscriptionTag: String): Boolean =
        tagged[subscriptionTag]?.isDisposed == false

    /**
     * Disposes everything held, tagged or not; the trackable stays usable afterwards.
     */
    fun clear() {
        untagged.clear()
        tagged.keys.toList().forEach(::removeSubscription)
    }

    fun clearDisposables() {
        clear()
    }
}

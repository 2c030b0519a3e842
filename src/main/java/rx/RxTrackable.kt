package rx

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Owner of Rx subscriptions that must end with it. Implementers either delegate
 * (`RxTrackable by RxTrackableImpl()`, or `by` another trackable) or override the members below.
 *
 * Each of the six operations goes by several names. The names of one operation default to each
 * other in a ring, so an implementer that does not delegate must override at least one name of
 * every operation; with none overridden that operation recurses forever.
 *
 * No two members share a JVM name and parameter list, so Java subclasses of implementers still
 * compile; that is why the plain `addToLifecycle(d)` and `trackDisposable(d)` and the extensions
 * `d.addDisposable()` and `d.track()` have a vararg parameter, and `addWithTag` takes a
 * CharSequence.
 */
interface RxTrackable {

    /** The untagged disposables: disposables, subs, getCompositeDisposable, compositeDisposable. */
    val disposables: CompositeDisposable
        get() = subs()

    fun subs(): CompositeDisposable = getCompositeDisposable()

    fun getCompositeDisposable(): CompositeDisposable = compositeDisposable()

    fun compositeDisposable(): CompositeDisposable = disposables

    /**
     * The tagged disposables by tag: subscriptions, resumes, getTaggedDisposables,
     * taggedSubscriptions, taggedDisposables.
     */
    val subscriptions: Map<String, Disposable>
        get() = resumes()

    fun resumes(): Map<String, Disposable> = getTaggedDisposables()

    fun getTaggedDisposables(): Map<String, Disposable> = taggedSubscriptions()

    fun taggedSubscriptions(): Map<String, Disposable> = taggedDisposables()

    fun taggedDisposables(): Map<String, Disposable> = subscriptions

    /**
     * Adds an untagged disposable and returns it: addDisposable, ignore, track, and the extensions
     * addToLifecycle, disposeOnDestroy, autoDispose, trackDisposable.
     */
    fun addDisposable(disposable: Disposable): Disposable = ignore(disposable)

    fun ignore(disposable: Disposable): Disposable = track(disposable)

    fun track(disposable: Disposable): Disposable = disposable.addToLifecycle()

    fun Disposable.addToLifecycle(): Disposable = disposeOnDestroy()

    fun Disposable.disposeOnDestroy(): Disposable = autoDispose()

    fun Disposable.autoDispose(): Disposable = trackDisposable()

    fun Disposable.trackDisposable(): Disposable = this@RxTrackable.addDisposable(this)

    fun addToLifecycle(disposable: Disposable, vararg more: Disposable) {
        addDisposable(disposable)
        more.forEach { addDisposable(it) }
    }

    fun trackDisposable(disposable: Disposable, vararg more: Disposable) {
        addDisposable(disposable)
        more.forEach { addDisposable(it) }
    }

    fun addSubscription(disposable: Disposable): Disposable = addDisposable(disposable)

    /** Adds this disposable and [more], returning this one. */
    fun Disposable.addDisposable(vararg more: Disposable): Disposable {
        this@RxTrackable.addDisposable(this)
        more.forEach { this@RxTrackable.addDisposable(it) }
        return this
    }

    /** Adds this disposable and [more], returning this one. */
    fun Disposable.track(vararg more: Disposable): Disposable = addDisposable(*more)

    /** Adds this disposable to the untagged ones and returns it. */
    fun Disposable.bind(): Disposable = this@RxTrackable.addDisposable(this)

    /** Disposes every disposable held, untagged and tagged; the trackable stays usable. */
    fun clearAll() {
        disposables.clear()
        subscriptions.keys.toList().forEach(::removeSubscription)
    }

    /**
     * Keeps a disposable under a tag and returns it; one already kept under that tag is disposed.
     * Names: addTagged, subOnLifecycle, addTaggedDisposable, putSubscription, trackTagged,
     * addSubscription.
     */
    fun addTagged(subscriptionTag: String, disposable: Disposable): Disposable =
        subOnLifecycle(subscriptionTag, disposable)

    /** Keeps this disposable under [subscriptionTag], as [addTagged] does. */
    infix fun Disposable.childOf(subscriptionTag: String): Disposable = addTagged(subscriptionTag, this)

    fun subOnLifecycle(subscriptionTag: String, disposable: Disposable): Disposable =
        addTaggedDisposable(subscriptionTag, disposable)

    fun addTaggedDisposable(subscriptionTag: String, disposable: Disposable): Disposable =
        putSubscription(subscriptionTag, disposable)

    fun putSubscription(subscriptionTag: String, disposable: Disposable): Disposable =
        trackTagged(subscriptionTag, disposable)

    fun trackTagged(subscriptionTag: String, disposable: Disposable): Disposable =
        addSubscription(subscriptionTag, disposable)

    fun addSubscription(subscriptionTag: String, disposable: Disposable): Disposable =
        addTagged(subscriptionTag, disposable)

    fun addTaggedDisposable(disposable: Disposable, subscriptionTag: String): Disposable =
        addTagged(subscriptionTag, disposable)

    fun addWithTag(disposable: Disposable, subscriptionTag: CharSequence): Disposable =
        addTagged(subscriptionTag.toString(), disposable)

    /**
     * Disposes the disposable kept under a tag and forgets it. Names: removeSubscription,
     * endSubscription, removeTaggedDisposable, cancelSubscription, disposeTagged, clearTagged.
     */
    fun removeSubscription(subscriptionTag: String) {
        endSubscription(subscriptionTag)
    }

    fun endSubscription(subscriptionTag: String) {
        removeTaggedDisposable(subscriptionTag)
    }

    fun removeTaggedDisposable(subscriptionTag: String) {
        cancelSubscription(subscriptionTag)
    }

    fun cancelSubscription(subscriptionTag: String) {
        disposeTagged(subscriptionTag)
    }

    fun disposeTagged(subscriptionTag: String) {
        clearTagged(subscriptionTag)
    }

    fun clearTagged(subscriptionTag: String) {
        removeSubscription(subscriptionTag)
    }
}

/*
 * Top-level functions and Disposable extensions that hand a disposable to an RxTrackable and
 * return it. The forms without a tag call addDisposable, and the forms with a tag call addTagged.
 * What a tag does is therefore up to the trackable; RxTrackableImpl, for example, disposes the
 * disposable that was previously kept under the same tag.
 */
@file:JvmName("RxTracking")

package rx

import io.reactivex.disposables.Disposable

// Ties a subscription to a trackable, untagged or under a tag; each returns the disposable.

fun Disposable.trackBy(trackable: RxTrackable): Disposable = trackable.addDisposable(this)

/**
 * An extension compiles to a static method that takes its receiver first. Without this rename it
 * would clash with the top-level track(Disposable, RxTrackable) below. Java calls it as
 * RxTracking.trackWith(d, trackable).
 */
@JvmName("trackWith")
fun Disposable.track(trackable: RxTrackable): Disposable = trackable.addDisposable(this)

/**
 * Renamed for the same reason, since it would otherwise clash with the tagged top-level track. The
 * String parameter keeps it apart from the other trackWith.
 */
@JvmName("trackWith")
fun Disposable.track(subscriptionTag: String, trackable: RxTrackable): Disposable =
    trackable.addTagged(subscriptionTag, this)

fun track(disposable: Disposable, trackable: RxTrackable): Disposable =
    trackable.addDisposable(disposable)

fun track(disposable: Disposable, subscriptionTag: String, trackable: RxTrackable): Disposable =
    trackable.addTagged(subscriptionTag, disposable)

fun trackWithTag(
    disposable: Disposable,
    subscriptionTag: String,
    trackable: RxTrackable
): Disposable = trackable.addTagged(subscriptionTag, disposable)

fun Disposable.addTo(trackable: RxTrackable): Disposable = trackable.addDisposable(this)

fun Disposable.trackedBy(trackable: RxTrackable): Disposable = trackable.addDisposable(this)

fun Disposable.attach(trackable: RxTrackable): Disposable = trackable.addDisposable(this)

fun Disposable.disposeWith(trackable: RxTrackable): Disposable = trackable.addDisposable(this)

fun Disposable.handledBy(subscriptionTag: String, trackable: RxTrackable): Disposable =
    trackable.addTagged(subscriptionTag, this)

fun Disposable.bindTo(subscriptionTag: String, trackable: RxTrackable): Disposable =
    trackable.addTagged(subscriptionTag, this)

fun Disposable.bindTo(trackable: RxTrackable): Disposable = trackable.addDisposable(this)

fun Disposable.trackNamed(subscriptionTag: String, trackable: RxTrackable): Disposable =
    trackable.addTagged(subscriptionTag, this)

fun Disposable.disposeWithKey(subscriptionTag: String, trackable: RxTrackable): Disposable =
    trackable.addTagged(subscriptionTag, this)

@file:JvmName("RxLogging")

package rx

import io.reactivex.disposables.Disposable

// Ties a subscription to the trackable that owns it, untagged or under a name; each returns the
// disposable.

fun Disposable.log(trackable: RxTrackable): Disposable = trackable.addDisposable(this)

fun Disposable.logNamed(subscriptionTag: String, trackable: RxTrackable): Disposable =
    trackable.addTagged(subscriptionTag, this)

package flags

import io.reactivex.Single
import logging.Logger
import rx.RxTrackable
import rx.bindTo

/**
 * Sets an on/off flag of a [T] at once locally and then on the server. The server request runs
 * under the model's tag in [rxTrackable]: toggling again while it is pending cancels it instead
 * of sending a second one.
 */
abstract class FlagHandler<T>(rxTrackable: RxTrackable) : RxTrackable by rxTrackable {

    /** Stores [flag] for [model] locally and returns the model. */
    abstract fun setLocalFlag(model: T, flag: Boolean): T

    /** The tag the model's pending server request is kept under. */
    abstract fun getTag(model: T): String

    /** Sends [flag] for [model] to the server. */
    abstract fun setRemoteFlag(model: T, flag: Boolean): Single<T>

    fun setFlag(model: T, flag: Boolean) {
        val tag = getTag(model)
        setLocalFlag(model, flag)
        if (subscriptions[tag] == null) {
            setRemoteFlag(model, flag)
                .doOnError { removeSubscription(tag) }
                .subscribe({ removeSubscription(tag) }, { Logger.error(it) })
                .bindTo(tag, this)
        } else {
            removeSubscription(tag)
        }
    }
}

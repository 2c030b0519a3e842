package process

import io.reactivex.Single
import logging.Logger
import rx.RxTrackable

/**
 * Toggles a two-state reaction (like, dislike) of a model: the model shows the new state at once
 * and the change is then sent; when sending fails, the model is put back. A model whose change is
 * still being sent ignores further toggles. Calls end with [rxTrackable].
 */
abstract class BaseDelegate<T>(private val rxTrackable: RxTrackable) {

    private val running = HashSet<String>()

    /** Names the sending of one model's change; equal keys are the same model. */
    abstract fun getProcessKey(model: T): String

    /** Gives [model] in [newState], counts included. */
    abstract fun getUpdatedEntity(model: T, newState: Boolean): T

    /** Sends [newState] of [model]; emits the model once the server has it. */
    abstract fun toggleAsync(model: T, newState: Boolean): Single<T>

    fun toggle(model: T, newState: Boolean) {
        val key = getProcessKey(model)
        synchronized(running) {
            if (!running.add(key)) return
        }
        val updated = getUpdatedEntity(model, newState)
        val disposable = toggleAsync(updated, newState)
            .doFinally { synchronized(running) { running.remove(key) } }
            .subscribe({ }, { error ->
                Logger.error(error, "Reaction change $key failed")
                getUpdatedEntity(updated, !newState)
            })
        rxTrackable.addTagged(key, disposable)
    }
}

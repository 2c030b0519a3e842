/*
 * Applies or removes a dislike on an entity in two ways. getUpdatedEntity changes the local flag
 * and counter at once. toggleAsync sends the matching add or remove request to the API. Both paths
 * wrap the entity in an EntityDislikeDelegate and return its entity.
 */
package app.reactions

import app.zalvero.api.ApiManager
import model.EntityObject
import delegates.EntityDislikeDelegate
import io.reactivex.Single
import process.BaseDelegate
import rx.RxTrackable

class DislikeDelegate(
    rxTrackable: RxTrackable,
) : BaseDelegate<EntityObject>(rxTrackable) {

    private val api = ApiManager.holder.getInstance()

    override fun getProcessKey(model: EntityObject): String {
        // An entity with id 42 gets "dislike_process_42_" followed by its type, so entities of
        // different types with the same id get separate keys.
        return "dislike_process_${model.id}_${model.type}"
    }

    override fun getUpdatedEntity(model: EntityObject, newState: Boolean): EntityObject {
        return toggleLocal(model, newState).entity
    }

    private fun toggleLocal(
        entity: EntityObject,
        newState: Boolean,
    ): EntityDislikeDelegate {
        val model = EntityDislikeDelegate(entity)
        return applyDislikeState(model, newState)
    }

    private fun applyDislikeState(
        model: EntityDislikeDelegate,
        newState: Boolean,
    ): EntityDislikeDelegate {
        model.isDisliked = newState
        // The count moves on every call whatever the previous flag was. Starting from 5, true
        // gives 6 and false gives 4, and two true calls give 7.
        model.count += if (newState) 1 else -1
        return model
    }

    override fun toggleAsync(
        model: EntityObject,
        newState: Boolean,
    ): Single<EntityObject> {
        return toggleDislike(model, newState)
    }

    private fun toggleDislike(
        entity: EntityObject,
        newState: Boolean,
    ): Single<EntityObject> {
        val model = EntityDislikeDelegate(entity)

        val call = if (newState) {
            addDislike(model)
        } else {
            removeDislike(model)
        }

        // The server reply is discarded. On success the entity that was passed in is emitted, and
        // API errors pass through the Single unchanged.
        return call.map { it.entity }
    }

    private fun addDislike(model: EntityDislikeDelegate): Single<EntityDislikeDelegate> {
        val entity = model.entity
        return api.addDislikeToEntity(entity.type, entity.id)
            .map { model }
    }

    private fun removeDislike(model: EntityDislikeDelegate): Single<EntityDislikeDelegate> {
        val entity = model.entity
        return api.removeDislikeFromEntity(entity.type, entity.id)
            .map { model }
    }
}

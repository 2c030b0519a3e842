/*
 * Mirrors the dislike flow for likes. getUpdatedEntity sets isLiked and shifts the count locally.
 * toggleAsync calls the add-like or remove-like endpoint and emits the same entity once the call
 * succeeds.
 */
package app.reactions

import app.zalvero.api.ApiManager
import model.EntityObject
import delegates.EntityLikeDelegate
import io.reactivex.Single
import process.BaseDelegate
import rx.RxTrackable

class LikeDelegate(
    rxTrackable: RxTrackable,
) : BaseDelegate<EntityObject>(rxTrackable) {

    private val api = ApiManager.holder.getInstance()

    override fun getProcessKey(model: EntityObject): String {
        // For id 7 the key is "like_process_7_" plus the type; the "like" prefix keeps it distinct
        // from a dislike key for the same entity.
        return "like_process_${model.id}_${model.type}"
    }

    override fun getUpdatedEntity(model: EntityObject, newState: Boolean): EntityObject {
        return toggleLocal(model, newState).entity
    }

    private fun toggleLocal(
        entity: EntityObject,
        newState: Boolean,
    ): EntityLikeDelegate {
        val model = EntityLikeDelegate(entity)
        return applyLikeState(model, newState)
    }

    private fun applyLikeState(
        model: EntityLikeDelegate,
        newState: Boolean,
    ): EntityLikeDelegate {
        model.isLiked = newState
        // The count is not checked against the current flag. From 10, setting true gives 11 and
        // setting false gives 9, even if the flag already had that value.
        model.count += if (newState) 1 else -1
        return model
    }

    override fun toggleAsync(
        model: EntityObject,
        newState: Boolean,
    ): Single<EntityObject> {
        return toggleLike(model, newState)
    }

    private fun toggleLike(
        entity: EntityObject,
        newState: Boolean,
    ): Single<EntityObject> {
        val model = EntityLikeDelegate(entity)

        val call = if (newState) {
            addLike(model)
        } else {
            removeLike(model)
        }

        // Whatever the endpoint returns is replaced by the wrapper's entity, so callers get back
        // the object they sent.
        return call.map { it.entity }
    }

    private fun addLike(model: EntityLikeDelegate): Single<EntityLikeDelegate> {
        val entity = model.entity
        return api.addLikeToEntity(entity.type, entity.id)
            .map { model }
    }

    private fun removeLike(model: EntityLikeDelegate): Single<EntityLikeDelegate> {
        val entity = model.entity
        return api.removeLikeFromEntity(entity.type, entity.id)
            .map { model }
    }
}

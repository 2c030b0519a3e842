/*
 * Keeps an entity's bookmark state in the local tag store and on the server, always writing
 * locally first. There are two paths. The FlagHandler overrides take a whole EntityObject and hand
 * back that same object after the server call. setFlag works from a type and an id, and rebuilds
 * the entity from the server's reply. Pending server calls are tracked in the inherited
 * subscriptions map under a tag built from the object id, so a second toggle on the same id before
 * the first call ends removes the pending subscription instead of sending another request.
 */
package favorite

import app.zalvero.api.ApiManager
import com.google.gson.JsonObject
import flags.FlagHandler
import logging.Logger
import mapping.EventMapper
import model.EntityObject
import reactive.SingleResult
import app.core.UserTagManager
import rx.RxTrackable
import rx.bindTo

class BookmarkFlagHandler(rxTrackable: RxTrackable) : FlagHandler<EntityObject>(rxTrackable) {

    private val api = ApiManager.getInstance()

    private val store = UserTagManager.getInstance()

    override fun setLocalFlag(model: EntityObject, flag: Boolean): EntityObject {
        store.setBookmarked(model, flag)
        return model
    }

    /**
     * Same format as getBookmarkProcessTag, so the key depends on the id alone, and entities of
     * different types with the same id share one tag.
     */
    override fun getTag(model: EntityObject)
            = "bookmark_process_${model.id}"

    fun setFlagLocally(entityType: String, objectId: Int, flag: Boolean) {
        store.setEntityBookmarked(objectId, entityType, flag)
    }

    fun setFlag(entityType: String, objectId: Int, flag: Boolean) {
        // The local write happens before the pending check, so the store always holds the latest
        // toggle. For example, setting true and then false quickly leaves the store at false, and
        // the second call only removes the first call's subscription without sending a request for
        // false.
        val tag = getBookmarkProcessTag(entityType, objectId)
        setFlagLocally(entityType, objectId, flag)
        Logger.debug("Flag with tag $tag set to $flag locally")
        // A second toggle while the first request is pending cancels the remote call
        if (subscriptions[tag] == null) {
            setFlagRemote(entityType, objectId, flag)
                    .doOnSuccess {
                        Logger.debug("Flag with tag $tag set to $flag remotely")
                    }
                    .doOnError {
                        Logger.debug("Failed to set flag with tag $tag to $flag remotely")
                        // The subscription is dropped on both success and error, so the next
                        // toggle starts a fresh request rather than being taken as a cancel.
                        removeSubscription(tag)
                    }
                    .subscribe({ removeSubscription(tag) }, Logger::error)
                    .bindTo(tag, this)
        } else {
            removeSubscription(tag)
            Logger.debug("Canceled remote set flag with tag $tag to $flag remotely")
        }
    }

    fun setFlagRemote(entityType: String, objectId: Int, flag: Boolean): SingleResult<EntityObject> {
        return if (flag) addBookmarkById(entityType, objectId)
        else removeBookmarkById(entityType, objectId)
    }

    override fun setRemoteFlag(model: EntityObject, flag: Boolean): SingleResult<EntityObject> {
        return if (flag) addBookmark(model)
        else removeBookmark(model)
    }

    private fun addBookmark(entity: EntityObject): SingleResult<EntityObject> {
        return api.addToBookmarks(entity.type, entity.id)
                .map { entity }
    }

    private fun removeBookmark(entity: EntityObject): SingleResult<EntityObject> {
        return api.removeFromBookmarks(entity.type, entity.id)
                .map { entity }
    }

    /**
     * The response data must be a JsonObject for the cast to hold; the entity is rebuilt from it.
     */
    private fun addBookmarkById(entityType: String, entityId: Int): SingleResult<EntityObject> {
        return api.addToBookmarks(entityType, entityId)
                .map { EventMapper.current().parseEntityOutside(entityType, it.data as JsonObject) }
                .map { EntityObject(it) }
    }

    /**
     * Like addBookmarkById, the returned entity is parsed from the response rather than taken from
     * the caller's data.
     */
    private fun removeBookmarkById(entityType: String, entityId: Int): SingleResult<EntityObject> {
        return api.removeFromBookmarks(entityType, entityId)
                .map { EventMapper.current().parseEntityOutside(entityType, it.data as JsonObject) }
                .map { EntityObject(it) }
    }

    fun getBookmarkProcessTag(entityType: String, objectId: Int) =
            "bookmark_process_$objectId"
}

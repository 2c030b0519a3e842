package app.push

import com.google.gson.JsonObject
import io.reactivex.Maybe
import model.Action
import push.EntityPushController
import push.PushController

/**
 * A push about a channel, named by "channelId" in the payload. Opening it opens the channel, as
 * for any entity push.
 */
class ChannelPushController(json: JsonObject) : PushController(json) {

    private val entityPush = EntityPushController(json)

    override val id: Int
        get() = entityPush.id

    override fun createAction(): Maybe<Action> = entityPush.createAction()

    companion object {
        /** Whether [json] is the payload of a channel push. */
        fun isChannelPush(json: JsonObject): Boolean = json.has("channelId")
    }
}

package app.channel.ui

import app.request.CreateDiscussionChannelRequest
import app.zalvero.api.ApiManager
import app.access.EntityResponse
import com.google.gson.JsonObject
import io.reactivex.Single
import model.EntityObject

/** The discussion channel being filled in on the channel form. */
class DiscussionChannel {

    private var name: String = ""

    private var description: String = ""

    /** The users taking part, as picked. */
    val participants: MutableList<EntityObject> = mutableListOf()

    fun setName(name: String) {
        this.name = name
    }

    fun setDescription(description: String) {
        this.description = description
    }

    /** The request that creates this channel, naming the participants by id. */
    fun toRequest(): CreateDiscussionChannelRequest =
        CreateDiscussionChannelRequest(name, description, participants.map { it.id })
}

/** Creates [channel] on the server. */
internal fun ApiManager.createChannelDiscussion(channel: DiscussionChannel): Single<EntityResponse<JsonObject>> =
    createChannelDiscussion(channel.toRequest())

package app.content

import base.AuthResponse
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import mapping.EventMapper
import model.EntityObject
import model.Poll

/**
 * The polls of one request. The polls are built from the raw "polls" entities each time [polls]
 * is read; the entities are not stored.
 */
class PollResponse : AuthResponse() {

    @SerializedName("polls")
    val items: List<JsonObject> = ArrayList()

    val polls: List<Poll>
        get() = EventMapper.get()
            .parseEntitiesOutside(items, "poll", store = false)
            .map { Poll(EntityObject(it)) }
}

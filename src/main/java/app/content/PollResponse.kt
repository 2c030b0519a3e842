package app.content

import app.poll.PollViewModel
import base.AuthResponse
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import mapping.EventMapper
import model.EntityObject

/**
 * The polls of one request. The rows are built from the raw "polls" entities each time [polls]
 * is read; the entities are not stored.
 */
class PollResponse : AuthResponse() {

    @SerializedName("polls")
    val items: List<JsonObject> = ArrayList()

    val polls: List<PollViewModel>
        get() = EventMapper.get()
            .parseEntitiesOutside(items, "poll", store = false)
            .map { PollViewModel.fromEntity(EntityObject(it)) }
}

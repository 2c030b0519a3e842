package push

import app.navigation.ActionFactory
import com.google.gson.JsonObject
import io.reactivex.Maybe
import model.Action
import store.EntityStore

/**
 * A push about one entity: "type" and "id" of the payload, or a channel by "channelId". Opening
 * it opens that entity's screen; it opens nothing while the entity is not in the store.
 */
class EntityPushController(json: JsonObject) : PushController(json) {

    private val channelId: Int?
        get() = json.get("channelId")?.takeIf { it.isJsonPrimitive }?.asString?.toIntOrNull()

    private val type: String?
        get() = json.get("type")?.takeIf { it.isJsonPrimitive }?.asString?.takeIf { it.isNotBlank() }
            ?: channelId?.let { "channel" }

    override val id: Int
        get() = channelId ?: super.id

    override fun createAction(): Maybe<Action> = Maybe.fromCallable {
        val entityType = type ?: return@fromCallable null
        val entity = EntityStore.find(entityType, if (entityType == "channel") id else super.id) ?: return@fromCallable null
        if (entityType == "channel") ActionFactory.channelEntityAction(entity) else ActionFactory.entityAction(entity)
    }
}

/** The controller of a launch without a push: it opens nothing. */
class NoPushController : PushController(JsonObject()) {

    override fun createAction(): Maybe<Action> = Maybe.empty()
}

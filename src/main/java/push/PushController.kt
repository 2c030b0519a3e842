package push

import com.google.gson.JsonObject
import io.reactivex.Maybe
import model.Action
import model.PushItem

/**
 * A received push, kept as its [json] payload. [createAction] gives what opening the push
 * does; it completes empty when the push opens nothing.
 */
abstract class PushController(val json: JsonObject) {

    /** Id of the entity (e.g. the channel) the push is about; 0 when the payload has none. */
    open val id: Int
        get() = json.get("id")?.takeIf { it.isJsonPrimitive }?.asString?.toIntOrNull() ?: 0

    abstract fun createAction(): Maybe<Action>

    /** The push with its action; empty when the push opens nothing. */
    val pushItems: Maybe<PushItem>
        get() = createAction().map { PushItem(json, it) }
}

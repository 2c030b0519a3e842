package database

import com.google.gson.JsonObject
import model.EntityObject
import model.ListItemModel
import model.ParamBag
import store.EntityStore

/**
 * One content of a component's content list, as the server sends it: a JSON object whose members
 * are named contents, each `{"type": "menu", "entities": [1, 2], ...}`.
 */
class ContentModel(private val json: JsonObject) {

    /**
     * The content under [key] as a component of its type, holding the stored entities of that type
     * whose ids it lists (ids with no stored entity are skipped) and its other members as params.
     * Null when there is no such content.
     */
    fun getContent(key: String): ListItemModel? {
        val content = json.get(key)?.takeIf { it.isJsonObject }?.asJsonObject ?: return null
        val type = content.get("type")?.takeIf { it.isJsonPrimitive }?.asString ?: ""
        val ids = content.get("entities")?.takeIf { it.isJsonArray }?.asJsonArray
            ?.mapNotNull { id -> id.takeIf { it.isJsonPrimitive }?.asInt }
            .orEmpty()
        return ListItemModel().apply {
            setType(type)
            content.entrySet()
                .filter { it.key != "type" && it.key != "entities" }
                .forEach { put(it.key, ParamBag.plain(it.value)) }
            entities = EntityStore.getObjectsByIds(type, ids).toMutableList<EntityObject>()
        }
    }
}

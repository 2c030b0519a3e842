package config

import com.google.gson.JsonArray
import com.google.gson.JsonElement

/**
 * Settings blocks that are stored and handed on as the server sent them. Each keeps every JSON
 * member, so a store-and-parse round trip loses nothing; an empty object gives an empty block.
 */
class EntitiesSettings : LinkedHashMap<String, JsonElement>()

class UserPointsSettings : LinkedHashMap<String, JsonElement>() {
    /** The points categories, from the "items" array; those without an id are left out. */
    val items: List<Category>
        get() = (get("items")?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray())
            .filter { it.isJsonObject }
            .map { it.asJsonObject }
            .mapNotNull { item ->
                val id = item.get("id")?.takeIf { it.isJsonPrimitive }?.asString ?: return@mapNotNull null
                Category(id, item.get("label")?.takeIf { it.isJsonPrimitive }?.asString)
            }

    class Category(val id: String, val label: String?)
}

class MatomoSettings : LinkedHashMap<String, JsonElement>()

/**
 * One entry of the user relation types list.
 */
class LegacySetting : LinkedHashMap<String, JsonElement>()

package mapping

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import entities.ApiEvent
import entities.ApiRelation
import entities.EntityRegistry
import timber.log.Timber

/**
 * Turns the server's JSON entities into [ApiEvent] records and stores them in [EntityRegistry], so
 * that relations between records resolve.
 *
 * An entity is a JSON object with a top-level "id" (or "identifier") and its fields. The type is
 * the one the caller names; the entity's own "type" is used only when the caller names none. All
 * members other than "relationships" and "participants" are kept as fields.
 * - "relationships": `[{"entityType": "place", "relName": "service", "ids": [3, 4]}]`; "type" and
 *   "name" are accepted for "entityType" and "relName", and the name defaults to the type. An
 *   element of "ids" may be a whole entity object, which is parsed and stored as well.
 * - "participants": user objects that belong to this record, each with its own "status"; they
 *   are not stored on their own.
 * - "parentId" and "parentType" name the parent record; the parent type defaults to the type.
 *
 * Besides JSON objects, callers pass records that are already parsed ([ApiEvent]), JSON text and
 * plain objects, which are turned into JSON with Gson. Nulls in a list are skipped.
 */
class EventMapper(private val registry: EntityRegistry = EntityRegistry.get()) {

    /** The entity as a record of [type], stored; null when [json] is not a JSON object. */
    fun parse(type: String, json: Any?): ApiEvent? = toRecord(type, json, store = true)

    /** The entity as a stored record of [type]; throws when [json] is not a JSON object. */
    fun parseEntityOutside(type: String, json: Any?): ApiEvent =
        parse(type, json) ?: throw IllegalArgumentException("Not a JSON entity of type $type: $json")

    fun mapEntity(type: String, json: Any?): ApiEvent = parseEntityOutside(type, json)

    /**
     * Each entity of [list] as a record of [type], in list order. With [store] false the records
     * are only returned; the entities nested in their relations are still stored.
     */
    fun parseEntitiesOutside(list: List<*>?, type: String, store: Boolean = true): List<ApiEvent> =
        list.orEmpty().mapNotNull { toRecord(type, it, store) }

    fun parseEntities(list: List<*>?, type: String): List<ApiEvent> = parseEntitiesOutside(list, type)

    fun mapEntities(list: List<*>?, type: String): List<ApiEvent> = parseEntitiesOutside(list, type)

    fun map(list: List<*>?, type: String): List<ApiEvent> = parseEntitiesOutside(list, type)

    fun mapEvents(list: List<*>?, type: String): List<ApiEvent> = parseEntitiesOutside(list, type)

    fun mapItems(list: List<*>?, type: String): List<ApiEvent> = parseEntitiesOutside(list, type)

    private fun toRecord(type: String, value: Any?, store: Boolean): ApiEvent? {
        val record = when (value) {
            null -> return null
            is ApiEvent -> value.also { if (type.isNotEmpty()) it.entityType = type }
            else -> toJsonObject(value)?.let { fromJson(type, it) } ?: return null
        }
        if (store) registry.save(record)
        return record
    }

    private fun fromJson(type: String, json: JsonObject): ApiEvent {
        val record = ApiEvent()
        record.identifier = intOf(json.get("id")) ?: intOf(json.get("identifier")) ?: 0
        record.entityType = type.ifEmpty { stringOf(json.get("type")) ?: "" }
        for ((key, value) in json.entrySet()) {
            if (key != RELATIONSHIPS && key != PARTICIPANTS) record.fields.add(key, value)
        }
        (json.get(RELATIONSHIPS) as? JsonArray)?.forEach { element ->
            (element as? JsonObject)?.let { record.relations.add(toRelation(it)) }
        }
        (json.get(PARTICIPANTS) as? JsonArray)?.forEach { element ->
            (element as? JsonObject)?.let { record.participants.add(fromJson(USER, it)) }
        }
        val parentId = intOf(json.get("parentId")) ?: 0
        if (parentId != 0) {
            record.parentId = parentId
            record.parentType = stringOf(json.get("parentType")) ?: record.entityType
        }
        return record
    }

    private fun toRelation(json: JsonObject): ApiRelation {
        val type = stringOf(json.get("entityType")) ?: stringOf(json.get("type")) ?: ""
        val name = stringOf(json.get("relName")) ?: stringOf(json.get("name")) ?: type
        val relation = ApiRelation(name, type)
        (json.get("ids") as? JsonArray)?.forEach { element ->
            val id = if (element is JsonObject) {
                fromJson(type, element).also { registry.save(it) }.identifier
            } else {
                intOf(element)
            }
            if (id != null && id != 0 && id !in relation.ids) relation.ids.add(id)
        }
        return relation
    }

    private fun toJsonObject(value: Any): JsonObject? = when (value) {
        is JsonObject -> value
        is JsonElement -> null
        is String -> runCatching { JsonParser.parseString(value) }.getOrNull() as? JsonObject
        else -> gson.toJsonTree(value) as? JsonObject
    }

    private fun intOf(element: JsonElement?): Int? {
        if (element == null || !element.isJsonPrimitive) return null
        val primitive = element.asJsonPrimitive
        return when {
            primitive.isNumber -> primitive.asNumber.toInt()
            primitive.isString -> primitive.asString.trim().toIntOrNull()
            else -> null
        }
    }

    private fun stringOf(element: JsonElement?): String? =
        element?.takeIf { it.isJsonPrimitive }?.asString?.takeIf { it.isNotEmpty() }

    companion object {
        private const val RELATIONSHIPS = "relationships"
        private const val PARTICIPANTS = "participants"
        private const val USER = "user"

        private val gson = Gson()

        /** The mapper over the app's entity store. */
        val instance: EventMapper = EventMapper()
            @JvmName("instanceValue") get

        @JvmStatic
        fun getInstance(): EventMapper = instance

        @JvmStatic
        fun current(): EventMapper = instance

        @JvmStatic
        fun get(): EventMapper = instance

        /** Logs how far the mapping of the project data has got, from 0 to 1. */
        @JvmStatic
        fun mapReportEvent(progress: Float) {
            Timber.tag("EventMapper").d("Mapping progress %.0f%%", progress * 100)
        }
    }
}

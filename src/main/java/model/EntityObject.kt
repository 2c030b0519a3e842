package model

import app.ticket.DateRanges
import app.ticket.TicketGroup
import app.ticket.TicketSpan
import app.ticket.ZonedDateRange
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import database.EntityField
import entities.ApiEvent
import entities.ApiRelation
import entities.EntityRegistry
import entity.FieldDef
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import store.EntityStore

/**
 * An entity: one [ApiEvent] record with typed access to its fields and relations.
 *
 * The entity works on the record itself, so writes are seen by every entity wrapping the same
 * record. Store operations go through [EntityRegistry]. Entities are equal when their type and id
 * are equal. Dates are stored as epoch seconds and read in the system default zone. Numbers may
 * be stored as numbers or as numeric strings.
 */
open class EntityObject(record: ApiEvent?) {

    /** An empty entity with id 0 and no type, standing for a new record. */
    constructor() : this(null)

    private var record: ApiEvent = record ?: ApiEvent()

    /** The record this entity works on. */
    internal fun record(): ApiEvent = record

    // Identity

    /** The server id; 0 for a new entity. */
    var id: Int
        @JvmName("idValue") get() = record.identifier
        @JvmName("idValue") set(value) {
            record.identifier = value
        }

    fun getId(): Int = id

    fun setId(id: Int) {
        this.id = id
    }

    fun id(): Int = id

    val typeId: Int
        get() = id

    val entityId: Int
        get() = id

    val uid: Int
        get() = id

    val globalId: Int
        get() = id

    var dbId: Int
        get() = id
        set(value) {
            id = value
        }

    var valUU: Int
        get() = id
        set(value) {
            id = value
        }

    /** The id as text, or "" for a new entity. */
    val remoteId: String
        get() = if (id == 0) "" else id.toString()

    /** A local key that is unique across types, unlike [id]. */
    val generatedId: Int
        get() = EntityRegistry.get().localKey(type, id)

    // Type

    /** The server type, e.g. "event"; "" when none is set. */
    var type: String
        @JvmName("typeValue") get() = record.entityType ?: ""
        @JvmName("typeValue") set(value) {
            record.entityType = value
        }

    fun getType(): String = type

    fun setType(type: String) {
        this.type = type
    }

    // The unused parameter keeps `entity::type` a reference to the property; a plain type() would
    // make it ambiguous.
    fun type(@Suppress("UNUSED_PARAMETER") unused: Unit = Unit): String = type

    var entityType: String
        @JvmName("entityTypeValue") get() = type
        set(value) {
            type = value
        }

    fun getEntityType(): String = type

    fun entityType(): String = type

    val stringId: String
        get() = type

    val entityKey: String
        get() = type

    val namespace: String
        get() = type

    fun isType(type: String): Boolean = this.type == type

    fun isOfType(type: String): Boolean = this.type == type

    fun typeIs(type: String): Boolean = this.type == type

    fun hasType(type: String): Boolean = this.type == type

    fun hasEntityType(type: String): Boolean = this.type == type

    fun hasAnyType(vararg types: String): Boolean = type in types

    // Field reads

    /** The field as text, "" when missing. JSON arrays and objects give their JSON text. */
    fun getString(key: String): String = getStringOrNull(key) ?: ""

    fun string(key: String): String = getString(key)

    fun getProperty(key: String): String = getString(key)

    /** The field as text, null when missing. */
    fun getText(key: String): String? = getStringOrNull(key)

    fun getName(): String = getString("name")

    /** The "name" field, or "title" when the name is blank. */
    fun getTitle(): String = getString("name").ifBlank { getString("title") }

    /** The field as text, null when missing. JSON arrays and objects give their JSON text. */
    fun getStringOrNull(key: String): String? {
        val value = element(key) ?: return null
        return if (value.isJsonPrimitive) value.asString else value.toString()
    }

    fun getStringOrDefault(key: String, default: String): String = getStringOrNull(key) ?: default

    fun getRawString(key: String): String? = getStringOrNull(key)

    fun optString(key: String): String? = getStringOrNull(key)

    fun findString(key: String): String? = getStringOrNull(key)

    fun stringValue(key: String): String? = getStringOrNull(key)

    fun getStringValue(key: String): String? = getStringOrNull(key)

    fun getStringParam(key: String): String? = getStringOrNull(key)

    fun getInt(key: String): Int = getIntOrNull(key) ?: 0

    fun getIntValue(key: String): Int = getInt(key)

    fun intValue(key: String): Int = getInt(key)

    /** The field as a number, null when missing or not numeric. */
    fun getIntOrNull(key: String): Int? = getLongOrNull(key)?.toInt()

    fun findInt(key: String): Int? = getIntOrNull(key)

    fun getLong(key: String): Long = getLongOrNull(key) ?: 0L

    fun getLongParam(key: String): Long? = getLongOrNull(key)

    fun getDouble(key: String): Double {
        val value = primitive(key) ?: return 0.0
        return when {
            value.isNumber -> value.asDouble
            value.isString -> value.asString.trim().toDoubleOrNull() ?: 0.0
            else -> 0.0
        }
    }

    /** True for true, "true" or a non-zero number; false when missing. */
    fun getBoolean(key: String): Boolean = getBoolean(key, false)

    fun getBoolean(key: String, default: Boolean): Boolean {
        val value = primitive(key) ?: return default
        return when {
            value.isBoolean -> value.asBoolean
            value.isNumber -> value.asDouble != 0.0
            else -> value.asString.trim().let { text ->
                text.equals("true", ignoreCase = true) || (text.toDoubleOrNull()?.let { it != 0.0 } ?: false)
            }
        }
    }

    fun optBoolean(key: String): Boolean = getBoolean(key)

    fun getFlag(key: String): Boolean = getBoolean(key)

    fun boolValue(key: String): Boolean = getBoolean(key)

    /** Whether the field is present with a non-null value. */
    fun has(key: String): Boolean = element(key) != null

    fun hasKey(key: String): Boolean = has(key)

    fun hasField(key: String): Boolean = has(key)

    fun hasParam(key: String): Boolean = has(key)

    fun hasAttribute(key: String): Boolean = has(key)

    fun getAttribute(key: String): String? = getStringOrNull(key)

    /** The field's name and value kind; null when missing. */
    fun findField(key: String): FieldDef? = element(key)?.let { FieldDef.of(key, it) }

    /** The field with its value; null when missing. */
    fun getField(key: String): EntityField? = element(key)?.let { EntityField(key, it) }

    /**
     * The field's value: a String, a Boolean, an Int, a Long or a Double for JSON primitives, the
     * JsonElement itself for arrays and objects, null when missing.
     */
    fun getValue(key: String): Any? = element(key)?.let(ParamBag::plain)


    val programId: Int?
        get() = getIntOrNull("programId") ?: getIntOrNull("program")

    fun programId(): Int? = programId

    // Dates: epoch seconds in the system default zone

    /** The date in the field; the epoch start when the field is missing. */
    fun getDateTime(key: String): ZonedDateTime = toZoned(getLong(key))

    fun getZonedDateTime(key: String): ZonedDateTime = getDateTime(key)

    fun parseDateTime(key: String): ZonedDateTime = getDateTime(key)

    fun getLocalDateTime(key: String): LocalDateTime = getDateTime(key).toLocalDateTime()

    fun getDate(key: String): ZonedDateTime? = getLongOrNull(key)?.let(::toZoned)

    fun getDateTimeOrNull(key: String): LocalDateTime? = getDate(key)?.toLocalDateTime()

    fun getTimestampOrNull(key: String): LocalDateTime? = getDateTimeOrNull(key)

    fun hasDateTime(key: String): Boolean = getLongOrNull(key) != null

    // Field writes; all forms write into the same fields. A null value removes the field.

    fun put(key: String, value: Any?) {
        val fields = record.fields
        if (value == null) {
            fields.remove(key)
            return
        }
        fields.add(key, ParamBag.toJson(value))
    }

    fun putParam(key: String, value: Any?) = put(key, value)

    fun putString(key: String, value: String) = put(key, value)

    fun set(key: String, value: Any?) = put(key, value)

    fun setField(key: String, value: Any?) = put(key, value)

    fun setParam(key: String, value: Any?) = put(key, value)

    fun setAttribute(key: String, value: Any?) = put(key, value)

    // Relations and navigation

    /** This entity's participants and the stored entities related to it, each once, in order. */
    fun getEntities(): List<EntityObject> = related { true }

    fun getEntities(type: String): List<EntityObject> = related { it == type }

    /** Participants and stored related entities of any of the given types. */
    fun getRelated(vararg types: String): List<EntityObject> = related { it in types }

    /** The related assets of these types (for example "video", "assetVideo"), in stored order. */
    fun findAssets(vararg types: String): List<EntityObject> = getRelated(*types)

    /**
     * The related entities of [type] by their "group" field, in related order; those without a
     * group fall under the type's name.
     */
    fun getGroupedObjects(type: String): Map<String, List<EntityObject>> =
        getRelated(type).groupBy { it.getString("group").ifBlank { type } }

    /** The value under [key] as text; null when absent. */
    fun getParam(key: String): String? = getStringOrNull(key)

    fun related(type: String): List<EntityObject> = getEntities(type)

    /** The stored entities in this entity's relations named [name], whatever their type. */
    fun relatedByName(name: String): List<EntityObject> =
        record.relations.filter { it.name == name }.flatMap { resolve(it.type, it.ids) }.distinct()

    fun getList(type: String): List<EntityObject> = getEntities(type)

    fun getLinked(type: String): List<EntityObject> = getEntities(type)

    fun getNested(vararg types: String): List<EntityObject> = getRelated(*types)

    fun childrenOfType(type: String): List<EntityObject> = getEntities(type)

    fun relatedEntities(): List<EntityObject> = getEntities()

    /** The entity's prices: its related "price" entities. */
    fun prices(): List<EntityObject> = getEntities("price")

    fun hasRelation(type: String, id: Int): Boolean =
        record.participants.any { it.entityType == type && it.identifier == id } ||
            record.relations.any { it.type == type && id in it.ids }

    fun hasLink(type: String): Boolean =
        record.participants.any { it.entityType == type } ||
            record.relations.any { it.type == type && resolve(it.type, it.ids).isNotEmpty() }

    /** The first related note, or null. */
    val note: EntityObject?
        get() = getEntities("note").firstOrNull()

    /** The first related note; call only after [hasLink] with "note" is true. */
    fun linkedNote(): EntityObject = getEntities("note").first()

    /** Each relation of this entity with its stored related entities. */
    val relations: List<Relation>
        @JvmName("relationsValue") get() = record.relations.map { relation ->
            Relation(relation.name, relation.type, relation.ids.toList(), resolve(relation.type, relation.ids))
        }

    fun getRelations(): List<Relation> = relations

    val relationships: List<Relation>
        get() = relations

    /**
     * The stored entity whose id is in field [key], preferring one whose type is [key] (e.g.
     * "image"), or null.
     */
    fun getEntity(key: String): EntityObject? {
        val id = getIntOrNull(key)?.takeIf { it != 0 } ?: return null
        val registry = EntityRegistry.get()
        return (registry.find(key, id) ?: registry.find(id))?.let(::EntityObject)
    }

    fun getImage(key: String): EntityObject? = getEntity(key)

    /** Stored entities whose parent is this one, in stored order. */
    val children: List<EntityObject>
        get() = EntityRegistry.get().findChildren(type, id).map(::EntityObject)

    fun children(): List<EntityObject> = children

    fun childEntities(): List<EntityObject> = children

    /** A poll's choices, which are its children. */
    val choices: List<EntityObject>
        get() = children

    open val parent: EntityObject?
        get() = record.parentType?.takeIf { record.parentId != 0 }
            ?.let { EntityRegistry.get().find(it, record.parentId) }
            ?.let(::EntityObject)

    fun parent(): EntityObject? = parent

    /**
     * A meeting's participants, each with its "status" for this meeting. A status written on one
     * of them stays with this meeting and does not change the stored user.
     */
    val participants: List<EntityObject>
        @JvmName("participantsValue") get() = record.participants.map(::EntityObject)

    fun getParticipants(): List<EntityObject> = participants

    /** The times the entity takes place, from its "ticket" entities; null when it has none. */
    fun getTickets(): TicketGroup? =
        getEntities("ticket").takeIf { it.isNotEmpty() }?.let { tickets ->
            TicketGroup(tickets.map(::TicketSpan))
        }

    /** The date ranges of the entity's "ticket" entities; null when it has none. */
    fun dateRanges(): DateRanges? =
        getEntities("ticket").takeIf { it.isNotEmpty() }?.let { tickets ->
            DateRanges(tickets.map(::ZonedDateRange))
        }

    // Store and relation changes

    /** Takes up the stored record with this type and id, if there is one. */
    fun update() {
        EntityRegistry.get().find(type, id)?.let { record = it }
    }

    /** Stores this entity, replacing a stored one with the same type and id. */
    fun save() {
        EntityRegistry.get().save(record)
    }

    fun delete() {
        EntityRegistry.get().remove(type, id)
    }

    /** Relates this entity and [other] both ways, under each one's type. */
    fun relateTo(other: EntityObject) {
        link(this, other.type, other.type, other.id)
        link(other, type, type, id)
    }

    fun addNote(note: EntityObject) {
        if (note.id == 0) return
        link(this, "note", "note", note.id)
        link(note, type, type, id)
    }

    fun removeNote(note: EntityObject) {
        unlink(this, "note", note.id)
        unlink(note, type, id)
    }

    override fun equals(other: Any?): Boolean =
        this === other || (other is EntityObject && other.type == type && other.id == id)

    override fun hashCode(): Int = 31 * type.hashCode() + id

    private fun element(key: String): JsonElement? = record.fields.get(key)?.takeUnless { it.isJsonNull }

    private fun primitive(key: String): JsonPrimitive? = element(key)?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive

    private fun getLongOrNull(key: String): Long? {
        val value = primitive(key) ?: return null
        return when {
            value.isNumber -> value.asNumber.toLong()
            value.isString -> value.asString.trim().let { it.toLongOrNull() ?: it.toDoubleOrNull()?.toLong() }
            else -> null
        }
    }

    private fun toZoned(seconds: Long): ZonedDateTime =
        ZonedDateTime.ofInstant(Instant.ofEpochSecond(seconds), ZoneId.systemDefault())

    // Participants come first, so a participant's own record, with its status, wins over the
    // stored record of the same user.
    private fun related(typeMatches: (String) -> Boolean): List<EntityObject> {
        val participants = record.participants
            .filter { typeMatches(it.entityType ?: "") }
            .map(::EntityObject)
        val others = record.relations
            .filter { typeMatches(it.type) }
            .flatMap { resolve(it.type, it.ids) }
        return (participants + others).distinct()
    }

    private fun resolve(type: String, ids: List<Int>): List<EntityObject> {
        val registry = EntityRegistry.get()
        return ids.mapNotNull { registry.find(type, it) }.map(::EntityObject)
    }

    companion object {
        const val USER = "user"
        const val MEETING = "meeting"
        const val EVENT = "event"
        const val EDUCATION = "education"

        /** A new entity with only an id and a type. */
        @JvmStatic
        fun create(id: Int, type: String): EntityObject =
            EntityObject(ApiEvent().apply {
                identifier = id
                entityType = type
            })


        /**
         * Adds the id to [entity]'s relation of that name and type, on its record and on the
         * stored record with its type and id when that is another object.
         */
        private fun link(entity: EntityObject, name: String, type: String, id: Int) {
            for (target in recordsOf(entity)) {
                val relation = target.relations.find { it.name == name && it.type == type }
                    ?: ApiRelation(name, type).also { target.relations.add(it) }
                if (id !in relation.ids) relation.ids.add(id)
            }
        }

        private fun unlink(entity: EntityObject, type: String, id: Int) {
            for (target in recordsOf(entity)) {
                val emptied = target.relations.filter { it.type == type && it.ids.remove(id) && it.ids.isEmpty() }
                target.relations.removeAll(emptied)
            }
        }

        private fun recordsOf(entity: EntityObject): List<ApiEvent> {
            val stored = EntityRegistry.get().find(entity.type, entity.id)
            return if (stored == null || stored === entity.record) listOf(entity.record) else listOf(entity.record, stored)
        }
    }
}

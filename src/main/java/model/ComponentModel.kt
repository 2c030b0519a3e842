package model

import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * A component descriptor from the server: a [type] that picks the component, an [id], an optional
 * entity and a string-keyed param bag.
 *
 * SELF is the concrete model and CHILD the kind of element it holds (a screen's regions, a
 * region's components, a list's entities). All param setters write the one bag. Readers give 0,
 * false or "" for a missing key, and the `*OrNull`, `getParam` and `getStringParam` forms give
 * null. Models are Serializable, so a screen travels in an Intent as a copy.
 */
abstract class ComponentModel<SELF : ComponentModel<SELF, CHILD>, CHILD> : Serializable {

    private val values = ParamBag()

    private var typeName: String? = null

    @Transient
    private var entityRef: EntityObject? = null

    // Identity and kind

    var id: Int = 0
        @JvmName("idValue") get

    fun getId(): Int = id

    /** The type set through [setType] or one of its aliases, else [defaultType]. */
    var type: String
        get() = typeName ?: defaultType()
        @JvmName("assignType") set(value) {
            typeName = value
        }

    fun setType(type: String) {
        typeName = type
    }

    fun type(): String = type

    fun hasType(type: String): Boolean = this.type == type

    /** The type used while none is set. */
    protected open fun defaultType(): String = ""

    var action: Action? = null

    // Entity

    /**
     * The model's entity. Read without one set, it is an empty entity, kept from then on, so
     * writes to it stay with the model.
     */
    var entity: EntityObject
        @JvmName("entityValue") get() = entityRef ?: EntityObject().also { entityRef = it }
        @JvmName("assignEntity") set(value) {
            entityRef = value
        }

    fun getEntity(): EntityObject = entity

    /** Sets the entity; null leaves the model without one. */
    fun setEntity(entity: EntityObject?) {
        entityRef = entity
    }

    fun entity(): EntityObject = entity

    /** The entity set on this model, or null; setting null leaves the model without one. */
    var model: EntityObject?
        get() = entityRef
        set(value) {
            entityRef = value
        }

    fun getEvent(): EntityObject = entity

    fun setEvent(event: EntityObject?) = setEntity(event)

    /** The entity set on this model, or null. Reading it creates none. */
    protected fun heldEntity(): EntityObject? = entityRef

    /** Whether an entity is set on this model; asking creates none. */
    fun hasEntity(): Boolean = entityRef != null

    /**
     * The model as an entity: its own entity when it has one, else a new entity with the model's
     * id, type and params.
     */
    fun toEntity(): EntityObject {
        entityRef?.let { return it }
        return EntityObject.create(id, type).also { entity ->
            for ((key, value) in values.toMap()) {
                entity.put(key, value)
            }
        }
    }

    // Param reads

    /** Whether the key is present, also when it holds null. */
    fun hasParam(key: String): Boolean = values.has(key)

    fun hasProperty(key: String): Boolean = values.has(key)

    /** Whether the key holds a non-null value. */
    fun hasValue(key: String): Boolean = values.hasValue(key)

    fun getParam(key: String): String? = values.string(key)

    operator fun get(key: String): String = getString(key)

    fun getParam(key: String, default: String): String = values.string(key) ?: default

    fun getStringParam(key: String): String? = values.string(key)

    fun getStringOrNull(key: String): String? = values.string(key)

    fun stringValue(key: String): String? = values.string(key)

    fun findValue(key: String): String? = values.string(key)

    /** The value as text; throws when it is missing or null. */
    fun getStringParamRequired(key: String): String =
        checkNotNull(values.string(key)) { "Missing param \"$key\"" }

    fun getString(key: String): String = values.string(key) ?: ""

    fun getString(key: String, default: String): String = values.string(key) ?: default

    fun getStringValue(key: String): String = getString(key)

    fun string(key: String): String = getString(key)

    fun getProperty(key: String): String = getString(key)

    fun getIntOrNull(key: String): Int? = values.long(key)?.toInt()

    fun getInt(key: String): Int = getIntOrNull(key) ?: 0

    fun getInt(key: String, default: Int): Int = getIntOrNull(key) ?: default

    fun intValue(key: String): Int = getInt(key)

    fun getIntParam(key: String): Int = getInt(key)

    fun getParamInt(key: String): Int = getInt(key)

    fun getValue(key: String): Int = getInt(key)

    fun getLong(key: String): Long = values.long(key) ?: 0L

    fun getNumber(key: String): Number = values.number(key) ?: 0

    fun getBoolean(key: String): Boolean = values.boolean(key) ?: false

    fun getBoolean(key: String, default: Boolean): Boolean = values.boolean(key) ?: default

    /** The flag, or null when it is missing or stored as null. */
    fun getBooleanParam(key: String): Boolean? = values.boolean(key)

    fun getParamBoolean(key: String): Boolean = getBoolean(key)

    fun getBool(key: String): Boolean = getBoolean(key)

    fun getFlag(key: String): Boolean = getBoolean(key)

    fun boolParam(key: String): Boolean = getBoolean(key)

    fun optBoolean(key: String): Boolean = getBoolean(key)

    fun flag(key: String): Boolean = getBoolean(key)

    fun flag(key: String, default: Boolean): Boolean = getBoolean(key, default)

    /** The value read as epoch seconds in the system default zone, or null when it is missing. */
    fun getField(key: String): LocalDateTime? =
        values.long(key)?.let { LocalDateTime.ofInstant(Instant.ofEpochSecond(it), ZoneId.systemDefault()) }

    /** A copy of every param with its value. */
    fun properties(): Map<String, Any?> = values.toMap()

    /** The model's params, which [ParamBag.addAll] copies from model to model. */
    internal val attributes: ParamBag
        get() = values

    // Param writes; every form writes the same bag, and a null value is stored too.

    fun put(key: String, value: Any?) {
        values.put(key, value)
    }

    fun set(key: String, value: Any?) = put(key, value)

    fun putParam(key: String, value: Any?) = put(key, value)

    fun setParam(key: String, value: Any?) = put(key, value)

    fun putValue(key: String, value: Any?) = put(key, value)

    fun setProperty(key: String, value: Any?) = put(key, value)

    fun setAttribute(key: String, value: Any?) = put(key, value)

    fun setString(key: String, value: String?) = put(key, value)

    fun setStringParam(key: String, value: String?) = put(key, value)

    fun putInt(key: String, value: Int) = put(key, value)

    fun putBoolean(key: String, value: Boolean) = put(key, value)

    fun setOption(key: String, value: Boolean) = put(key, value)

    /** Puts every given param, keeping params not among them. */
    fun setProperties(properties: Map<String, Any?>) {
        for ((key, value) in properties) {
            put(key, value)
        }
    }

    private fun writeObject(out: ObjectOutputStream) {
        out.defaultWriteObject()
        out.writeObject(EntityCodec.encode(entityRef))
    }

    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        entityRef = EntityCodec.decode(input.readObject() as String?)
    }
}

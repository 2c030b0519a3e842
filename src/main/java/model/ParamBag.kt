package model

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * The string-keyed values of a model or an action, held as JSON.
 *
 * A stored null keeps its key: [has] is true for it while [hasValue] is false. Numbers may be
 * stored as numbers or as numeric strings. The bag travels in Java serialization as JSON text.
 */
internal class ParamBag : Serializable {

    @Transient
    private var values = JsonObject()

    fun has(key: String): Boolean = values.has(key)

    fun hasValue(key: String): Boolean = element(key) != null

    fun put(key: String, value: Any?) {
        values.add(key, toJson(value))
    }

    /** Puts every value of [other], replacing those with the same keys. */
    fun addAll(other: ParamBag) {
        for ((key, value) in other.values.entrySet()) {
            values.add(key, value.deepCopy())
        }
    }

    /** The value as text, null when missing or null. JSON arrays and objects give their JSON text. */
    fun string(key: String): String? {
        val value = element(key) ?: return null
        return if (value.isJsonPrimitive) value.asString else value.toString()
    }

    fun long(key: String): Long? {
        val value = primitive(key) ?: return null
        return when {
            value.isNumber -> value.asNumber.toLong()
            value.isString -> value.asString.trim().let { it.toLongOrNull() ?: it.toDoubleOrNull()?.toLong() }
            else -> null
        }
    }

    fun number(key: String): Number? {
        val value = primitive(key) ?: return null
        return when {
            value.isNumber -> value.asNumber
            value.isString -> value.asString.trim().let { it.toLongOrNull() ?: it.toDoubleOrNull() }
            else -> null
        }
    }

    /** True for true, "true" or a non-zero number; null when missing or null. */
    fun boolean(key: String): Boolean? {
        val value = primitive(key) ?: return null
        return when {
            value.isBoolean -> value.asBoolean
            value.isNumber -> value.asDouble != 0.0
            else -> value.asString.trim().let { text ->
                text.equals("true", ignoreCase = true) || (text.toDoubleOrNull()?.let { it != 0.0 } ?: false)
            }
        }
    }

    /**
     * Every key with its value: a String, Boolean, Int, Long or Double for a primitive, the
     * JsonElement for an array or object, null for a stored null.
     */
    fun toMap(): Map<String, Any?> {
        val map = LinkedHashMap<String, Any?>()
        for ((key, value) in values.entrySet()) {
            map[key] = plain(value)
        }
        return map
    }

    private fun element(key: String): JsonElement? = values.get(key)?.takeUnless { it.isJsonNull }

    private fun primitive(key: String): JsonPrimitive? = element(key)?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive

    private fun writeObject(out: ObjectOutputStream) {
        out.defaultWriteObject()
        out.writeObject(values.toString())
    }

    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        values = JsonParser.parseString(input.readObject() as String).asJsonObject
    }

    companion object {
        private val gson = Gson()

        fun toJson(value: Any?): JsonElement = when (value) {
            null -> JsonNull.INSTANCE
            is JsonElement -> value
            is String -> JsonPrimitive(value)
            is Number -> JsonPrimitive(value)
            is Boolean -> JsonPrimitive(value)
            is Char -> JsonPrimitive(value)
            else -> gson.toJsonTree(value) ?: JsonNull.INSTANCE
        }

        fun plain(value: JsonElement): Any? {
            if (value.isJsonNull) return null
            if (!value.isJsonPrimitive) return value
            val primitive = value.asJsonPrimitive
            return when {
                primitive.isBoolean -> primitive.asBoolean
                primitive.isString -> primitive.asString
                else -> {
                    val number = primitive.asNumber
                    val asLong = number.toLong()
                    val asDouble = number.toDouble()
                    when {
                        asDouble != asLong.toDouble() -> asDouble
                        asLong in Int.MIN_VALUE..Int.MAX_VALUE -> asLong.toInt()
                        else -> asLong
                    }
                }
            }
        }
    }
}

/**
 * Carries entities through Java serialization as JSON text, since [EntityObject] is not
 * Serializable. The decoded entity is a copy with the same fields and relations.
 */
internal object EntityCodec {
    private val gson = Gson()

    fun encode(entity: EntityObject?): String? = entity?.let { gson.toJson(it) }

    fun decode(json: String?): EntityObject? = json?.let { gson.fromJson(it, EntityObject::class.java) }
}

package database

import com.google.gson.JsonElement

/** One field of an entity: its name, its value and the kind of value it holds. */
class EntityField(val name: String, private val value: JsonElement) {

    enum class Type { BOOLEAN, NUMBER, STRING, ARRAY, OBJECT }

    val type: Type = when {
        value.isJsonArray -> Type.ARRAY
        value.isJsonObject -> Type.OBJECT
        value.asJsonPrimitive.isBoolean -> Type.BOOLEAN
        value.asJsonPrimitive.isNumber -> Type.NUMBER
        else -> Type.STRING
    }

    fun type(): Type = type

    /** The value as text; arrays and objects give their JSON text. */
    fun stringValue(): String = if (value.isJsonPrimitive) value.asString else value.toString()

    /** The value as a number; 0 when it is not numeric. */
    fun numberValue(): Number = when (type) {
        Type.NUMBER -> value.asNumber
        Type.STRING -> value.asString.trim().toDoubleOrNull() ?: 0
        else -> 0
    }
}

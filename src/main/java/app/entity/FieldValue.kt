package app.entity

import com.google.gson.JsonPrimitive

/** A stored value of one of the kinds entity fields are compared by: boolean, number or string. */
class FieldValue private constructor(private val value: Any) {

    enum class ValueType {
        BOOLEAN,
        NUMBER,
        STRING
    }

    fun valueType(): ValueType = when (value) {
        is Boolean -> ValueType.BOOLEAN
        is Number -> ValueType.NUMBER
        else -> ValueType.STRING
    }

    fun asBoolean(): Boolean? = value as? Boolean

    fun asNumber(): Double? = (value as? Number)?.toDouble()

    fun asString(): String? = value as? String

    companion object {
        /** The value as a [FieldValue] (JSON primitives unwrapped); null for null. */
        fun of(value: Any?): FieldValue? = when (value) {
            null -> null
            is JsonPrimitive -> when {
                value.isBoolean -> FieldValue(value.asBoolean)
                value.isNumber -> FieldValue(value.asNumber.toDouble())
                else -> FieldValue(value.asString)
            }
            is Boolean, is Number, is String -> FieldValue(value)
            else -> FieldValue(value.toString())
        }
    }
}

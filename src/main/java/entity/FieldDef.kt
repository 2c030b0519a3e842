package entity

import com.google.gson.JsonElement

/** A field of an entity: its name and the kind of value it holds. */
class FieldDef(val name: String, private val type: FieldType) {

    enum class FieldType { BOOLEAN, NUMBER, STRING, ARRAY, OBJECT }

    fun type(): FieldType = type

    companion object {
        fun of(name: String, value: JsonElement): FieldDef {
            val type = when {
                value.isJsonArray -> FieldType.ARRAY
                value.isJsonObject -> FieldType.OBJECT
                value.asJsonPrimitive.isBoolean -> FieldType.BOOLEAN
                value.asJsonPrimitive.isNumber -> FieldType.NUMBER
                else -> FieldType.STRING
            }
            return FieldDef(name, type)
        }
    }
}

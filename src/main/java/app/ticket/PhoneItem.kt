package app.ticket

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import model.EntityObject

/** A phone number of an entity with its label ("Reception", "Box office"…), which may be empty. */
class PhoneItem(private val number: String, private val label: String) {
    fun number(): String = number

    fun label(): String = label

    companion object {
        /**
         * The entity's "phones": each entry a number or an object with "number" and "label";
         * entries without a number are left out.
         */
        fun fromEntity(entity: EntityObject): List<PhoneItem> {
            val phones = entity.getValue("phones") as? JsonArray ?: return emptyList()
            return phones.mapNotNull { element ->
                when {
                    element.isJsonPrimitive -> PhoneItem(element.asString, "")
                    element.isJsonObject -> fromObject(element.asJsonObject)
                    else -> null
                }
            }.filter { it.number.isNotBlank() }
        }

        private fun fromObject(json: JsonObject): PhoneItem =
            PhoneItem(json.string("number"), json.string("label"))

        private fun JsonObject.string(key: String): String =
            get(key)?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
    }
}

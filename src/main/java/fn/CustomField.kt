package fn

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import update.ProfileField

/** One field of the user's profile as the profile update sends it: its key, its title and its value. */
class CustomField(
    @SerializedName("key") val key: String,
    @SerializedName("title") val title: String,
    @SerializedName("value") val value: Any?
) {
    companion object {

        /** The stored field [element] of a user, titled as the configured field [meta] of its key shows it. */
        fun fromElement(meta: List<ProfileField>, element: Map.Entry<String, JsonElement>): CustomField {
            val title = meta.firstOrNull { it.key == element.key }?.title?.ifBlank { null } ?: element.key
            return CustomField(element.key, title, element.value)
        }

        /** One field per key, in the order keys first appear; a later field of a key replaces an earlier one. */
        fun normalize(fields: List<CustomField>): List<CustomField> =
            fields.associateBy { it.key }.values.toList()
    }
}

/*
 * Access item as read by Gson, with id, type and name; parse builds one from an EntityObject's id,
 * type and "name" string.
 */
package app.access

import model.EntityObject
import com.google.gson.annotations.SerializedName

data class AccessItem(
        @SerializedName("id")
        val id: Int,
        @SerializedName("type")
        val type: String,
        @SerializedName("name")
        val name: String,
) {
    companion object {
        fun parse(e: EntityObject): AccessItem {
            return AccessItem(
                    e.id,
                    e.type,
                    e.string("name"),
            )
        }
    }
}

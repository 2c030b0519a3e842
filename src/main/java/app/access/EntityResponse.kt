/*
 * Wraps a payload read from "data" on top of AuthResponse. Equality, hash and string form depend
 * only on data, not on the inherited fields.
 */
package app.access

import com.google.gson.annotations.SerializedName as JsonKey
import base.AuthResponse

class EntityResponse<T>: AuthResponse() {
    @JsonKey("data")
    var data: T? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EntityResponse<*>) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int = data?.hashCode() ?: 0
    override fun toString(): String = "EntityResponse(data=$data)"
}

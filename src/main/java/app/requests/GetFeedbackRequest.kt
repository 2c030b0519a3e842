/*
 * Request body naming a feedback target by identifier, type and access list, with value equality
 * over those three fields.
 */
package app.requests

import com.google.gson.annotations.SerializedName

class GetFeedbackRequest(
    @SerializedName("identifier")  private val identifier: Int,
    @SerializedName("type") private val type: String,
    @SerializedName("access") private val accesses: List<Any?>?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is GetFeedbackRequest) {
            return false
        }
        if (identifier != other.identifier) {
            return false
        }
        if (type != other.type) {
            return false
        }
        return if (accesses != other.accesses) {
            false
        } else true
    }

    /**
     * Combines the fields with the usual multiplier 31, and a null access list adds 0. For
     * example, identifier 1 with a type hashing to 5 and no accesses gives (31*1+5)*31 = 1116.
     */
    override fun hashCode(): Int {
        var result = identifier
        result = 31 * result + type.hashCode()
        result = 31 * result + (accesses?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "GetFeedbackForAskQuestionRequest(id=$identifier, type=$type, accesses=$accesses)"
}

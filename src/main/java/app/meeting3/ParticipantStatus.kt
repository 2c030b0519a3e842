/*
 * Participant statuses carry the lowercase strings that Gson maps through SerializedName and that
 * lookups match against an entity's "status" field; toString returns the same string.
 */
package app.meeting3

import com.google.gson.annotations.SerializedName
import model.EntityObject

enum class ParticipantStatus(val machineName: String) {
    @SerializedName("invited")
    INVITED("invited"),
    @SerializedName("accepted")
    ACCEPTED("accepted"),
    @SerializedName("declined")
    DECLINED("declined"),
    @SerializedName("author")
    AUTHOR("author");

    companion object {
        /**
         * A linear search over the constants; an unknown name gives null, and statusOf also gives
         * null for a null entity.
         */
        fun fromMachineName(machineName: String): ParticipantStatus? {
            return values().find { it.machineName == machineName }
        }

        fun statusOf(entity: EntityObject?) = entity?.let { fromMachineName(it.getString("status")) }
    }

    override fun toString(): String {
        return machineName
    }
}

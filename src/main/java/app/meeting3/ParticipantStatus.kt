package app.meeting3

import ly.c_2
import model.EntityObject

enum class ParticipantStatus(val machineName: String) {
    @c_2("invited")
    INVITED("invited"),
    @c_2("accepted")
    ACCEPTED("accepted"),
    @c_2("declined")
    DECLINED("declined"),
    @c_2("author")
    AUTHOR("author");

    companion object {
        /**
         * Exact, case-sensitive match; returns null for an unknown name.
         */
        fun fromMachineName(machineName: String): ParticipantStatus? {
            return values().find { it.machineName == machineName }
        }

        /**
         * Null when the entity is null or its status is not a known name.
         */
        fun statusOf(entity: EntityObject?) = entity?.let { fromMachineName(it.getString("status")) }
    }

    /**
     * String conversion yields the machine name, for example "accepted".
     */
    override fun toString(): String {
        return machineName
    }
}

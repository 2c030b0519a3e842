package app.ticket

import com.google.gson.annotations.SerializedName
import model.EntityObject
import participant.ParticipantEntry

/**
 * A meeting or event entity with its participants.
 */
class MeetingEvent(entity: EntityObject) : AssetItem<MeetingEvent>(entity, ::MeetingEvent) {

    val name: String
        get() = entity.getString("name")

    /** The "count" field, null when missing. */
    val count: Int?
        get() = entity.getIntOrNull("count")

    val participants: List<ParticipantEntry>
        get() = entity.participants.map(::ParticipantEntry)

    @JvmName("entity")
    fun getEntity(): EntityObject = entity

    /** The entities of [type] related to the meeting. */
    fun related(type: String): List<EntityObject> = entity.related(type)

    fun isAuthor(userId: Int): Boolean =
        participants.any { it.id == userId && it.status == ParticipantEntry.Status.AUTHOR }

    /**
     * Who may do what with the meeting: [operator] (an access.Operator value) for the users in
     * [ids].
     */
    class Access(
        @SerializedName("operator") val operator: String,
        @SerializedName("ids") val ids: List<Int>,
        @SerializedName("isGroup") val isGroup: Boolean,
    )
}

package participant

import app.core.UserSessionManager
import model.EntityObject

/**
 * One participant of a meeting: the user entity with its "status" for that meeting.
 */
class ParticipantEntry(val entity: EntityObject) {

    val id: Int
        get() = entity.id

    val userId: Int
        get() = entity.id

    /** Null when the stored status is missing or unknown. */
    val status: Status?
        get() = Status.fromMachineName(entity.getString("status"))

    val role: Role
        get() = if (status == Status.AUTHOR) Role.AUTHOR else Role.PARTICIPANT

    val isCurrentUser: Boolean
        get() = entity.id == UserSessionManager.get().getUserId()

    enum class Status(val machineName: String) {
        INVITED("invited"),
        ACCEPTED("accepted"),
        DECLINED("declined"),
        AUTHOR("author");

        companion object {
            fun fromMachineName(machineName: String?): Status? = entries.firstOrNull { it.machineName == machineName }
        }
    }

    enum class Role {
        AUTHOR,
        PARTICIPANT
    }
}

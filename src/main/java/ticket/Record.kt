package ticket

import model.EntityObject

/**
 * A record (an appointment for a service) read from its entity: "author" is the author's user id
 * and "recordStatus" the status code.
 */
class Record(val entity: EntityObject) {

    val id: Int
        get() = entity.id

    val authorId: Int
        get() = entity.getInt("author")

    /** Null when the record has no status or one this app does not know. */
    val status: Status?
        get() = Status.fromCode(entity.getStringOrNull("recordStatus"))

    enum class Status(val code: String) {
        PLANNED("planned");

        companion object {
            fun fromCode(code: String?): Status? = entries.firstOrNull { it.code == code }
        }
    }
}

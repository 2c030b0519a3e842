package app.ticket

import model.EntityObject

/** A push as a row of the push list: its id, title, send time (epoch seconds) and status. */
data class Push(
    val id: Int,
    val title: String,
    val timestamp: Long,
    val status: PushState.Status?
) {
    constructor(entity: EntityObject) : this(
        entity.id,
        entity.getTitle().ifBlank { entity.getString("text") },
        entity.getLong("date"),
        PushState.Status.parse(entity.getStringOrNull("status"))
    )

    /** The list's names for [PushState.Status]. */
    object Status {
        val PLANNED = PushState.Status.PLANNED
        val POSTPONED = PushState.Status.POSTPONED
        val SENT = PushState.Status.SENT
    }
}

package app.ticket

import model.EntityObject

/**
 * What an exhibit slide shows of its entity. [useNoteViewIcon] is read once, at construction,
 * so a new state is needed after the entity's notes change.
 */
class ExhibitState(val entity: EntityObject) {

    val name: String = entity.getString("name")

    val info: String = entity.getString("info")

    val logoUrl: String = entity.getString("logoUrl")

    /** True when the exhibit has a note, so the top bar offers to view it. */
    val useNoteViewIcon: Boolean = entity.note != null
}

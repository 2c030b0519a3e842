package wrappers

import model.EntityObject

/** An entity read for its display title. */
class NamedEntity(val entity: EntityObject) {

    /** The "name", else the "title"; "" when it has neither. */
    val title: String
        get() = entity.getTitle()
}

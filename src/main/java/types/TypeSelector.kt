package types

import model.EntityObject

/** Picks the entities a source deals in by their type. */
interface TypeSelector {
    fun matches(entity: EntityObject): Boolean
}

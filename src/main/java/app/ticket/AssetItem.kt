package app.ticket

import model.EntityObject

/**
 * Base of the typed views over one entity (tickets, sponsors, broadcasts, registrations, media).
 * [factory] builds the subclass [T] for another entity of the same kind.
 */
abstract class AssetItem<T : AssetItem<T>>(
    val entity: EntityObject,
    @Suppress("unused") private val factory: (EntityObject) -> T
) {

    val id: Int
        get() = entity.id

    /** Whether the entity is related to entities of type [tag], e.g. "note" or "poll". */
    fun hasTag(tag: String): Boolean = entity.hasLink(tag)
}

/*
 * Picks entities either by id or, when id is null, by entityType and typeId together. The id takes
 * precedence. A filter with no id and a missing type field matches nothing.
 */
package paging

import model.EntityObject

open class EntityFilter
constructor(
    val typeId: Int?,
    val entityType: String?,
    val id: Int?,
) {
    fun filter(entities: List<EntityObject>): List<EntityObject> =
        when {
            // Given id 7 and a set entityType, this still matches only entities whose id is 7.
            id != null -> entities.filter { x: EntityObject -> id == x.id }
            entityType != null && typeId != null ->
                entities.filter {
                    x ->
                    entityType == x.entityType && typeId == x.typeId
                }
            else -> emptyList()
        }

    // Ignores id, and is false whenever either type field of this filter is null.
    fun matchesTypeAndId(typeId: Int, entityType: String): Boolean =
        this.entityType != null &&
            this.typeId != null &&
            this.entityType == entityType &&
            this.typeId == typeId

    fun matches(e: EntityObject): Boolean =
        if (id != null) id == e.id
        else entityType != null &&
            typeId != null &&
            entityType == e.entityType &&
            typeId == e.typeId
}

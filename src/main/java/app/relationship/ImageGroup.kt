package app.relationship

import app.relation.Relationship
import model.Relation

/**
 * One of an asset's relationship groups while it is being edited: the group [name], the type of
 * the related entities and their [ids], which may be added to.
 */
class ImageGroup(
    val name: String,
    val type: String,
    val ids: MutableList<Int>
) {
    /** The group as the server takes it. */
    fun toRelationship(): Relationship = Relationship(type, ids.toList())

    companion object {
        fun from(relation: Relation): ImageGroup =
            ImageGroup(relation.typeName, relation.entityType, relation.ids.toMutableList())
    }
}

package app.relation

import com.google.gson.annotations.SerializedName
import model.EntityObject
import model.Relation

/** A link from one entity to entities of one type, as the server sends and takes it. */
data class Relationship(
    @SerializedName("type") val type: String,
    @SerializedName("ids") val ids: List<Int> = emptyList()
) {
    companion object {
        /** A relationship to this one entity. */
        fun fromEntity(entity: EntityObject): Relationship = Relationship(entity.type, ids = listOf(entity.id))

        fun from(relation: Relation): Relationship = Relationship(relation.entityType, ids = relation.ids)
    }
}

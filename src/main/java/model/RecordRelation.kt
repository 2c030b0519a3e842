package model

import com.google.gson.annotations.SerializedName

/**
 * One relationship of a record as it is sent: the related entities' [type], the relation [name]
 * (e.g. "clients") and the related [ids].
 */
class RecordRelation(
    @SerializedName("type") val type: String,
    @SerializedName("name") val name: String,
    @SerializedName("ids") val ids: ArrayList<Int>
) {
    companion object {
        fun fromRelation(relation: Relation): RecordRelation =
            RecordRelation(relation.entityType, relation.typeName, ArrayList(relation.ids))

        /**
         * [current] with each relation of [updates] in place of the current one of the same name;
         * relations of new names are added at the end.
         */
        fun merge(current: List<RecordRelation>, updates: List<RecordRelation>): List<RecordRelation> {
            val byName = updates.associateBy { it.name }
            val merged = current.map { byName[it.name] ?: it }
            return merged + updates.filter { update -> current.none { it.name == update.name } }
        }
    }
}

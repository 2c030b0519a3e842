package filter

import app.filter.entity.BaseFilter
import entities.EntityRegistry
import model.EntityObject
import java.io.Serializable

/**
 * A list filter sent with a list component: a [kind] ("content", "relationship", "mine" ...), an
 * optional entity type, ids, params and a child filter that narrows it further.
 */
class FilterItem private constructor(
    val kind: String,
    val entityType: String?,
    val ids: List<Int>,
    val params: Map<String, Any?>,
    val child: FilterItem?
) : Serializable {

    /** A filter over entity values (such as a day) that this item applies to each entity. */
    @Transient
    private var entityFilter: BaseFilter? = null

    /**
     * The stored entities this filter matches, in stored order. A "content" filter matches its
     * entity type and ids (any when not given); a "relationship" filter matches entities related
     * to one of its ids of its "entityType" param. Other kinds are not checked here and match
     * everything; a child filter must match as well.
     */
    fun matchingEntities(): List<EntityObject> =
        EntityRegistry.get().all().map { EntityObject(it) }.filter { matches(it) }

    /** This filter or the first filter down its child chain of the given [kind]; null if none. */
    fun getFilter(kind: String): FilterItem? =
        if (this.kind == kind) this else child?.getFilter(kind)

    /** The param as a number (numeric text included); 0 when missing. */
    fun getInt(key: String): Int =
        when (val value = params[key]) {
            is Number -> value.toInt()
            is String -> value.trim().toDoubleOrNull()?.toInt() ?: 0
            else -> 0
        }

    /** Whether this filter switches [key] on: its param of that name is true. */
    fun matches(key: String): Boolean =
        when (val value = params[key]) {
            is Boolean -> value
            is String -> value.toBoolean()
            else -> false
        }

    /** Whether [entity] passes this filter and its child filters. */
    fun accepts(entity: EntityObject): Boolean = matches(entity)

    private fun matches(entity: EntityObject): Boolean {
        val own = when (kind) {
            "content" -> (entityType == null || entity.isType(entityType)) && (ids.isEmpty() || entity.id in ids)
            "relationship" -> {
                val relatedType = params["entityType"] as? String ?: entityType ?: ""
                ids.any { entity.hasRelation(relatedType, it) }
            }
            else -> entityFilter?.let { it.filter(listOf(entity)).isNotEmpty() } ?: true
        }
        return own && (child == null || child.matches(entity))
    }

    class Builder {
        private var kind = ""
        private var entityType: String? = null
        private var ids: List<Int> = emptyList()
        private val params = LinkedHashMap<String, Any?>()
        private var child: FilterItem? = null
        private var entityFilter: BaseFilter? = null

        fun kind(kind: String) = apply { this.kind = kind }

        fun entityType(entityType: String) = apply { this.entityType = entityType }

        fun ids(ids: Collection<Int>) = apply { this.ids = ids.toList() }

        fun param(key: String, value: Any?) = apply { params[key] = value }

        fun child(child: FilterItem) = apply { this.child = child }

        /** Applies [filter] to each entity, under the filter's own type as the kind. */
        fun entityFilter(filter: BaseFilter) = apply {
            this.kind = filter.filterType
            this.entityFilter = filter
        }

        fun build(): FilterItem = FilterItem(kind, entityType, ids, LinkedHashMap(params), child)
            .also { it.entityFilter = entityFilter }
    }
}

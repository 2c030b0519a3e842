/*
 * A sort spec that is itself a comparator. Its sort key selects a date, participant or per-field
 * comparator, and ties fall through to a chained parent spec. sortEntities applies this chain and
 * then reverses the result if the spec is descending. The key, the descending flag and the
 * comparator are lazy, so they are fixed at first use.
 */
package data.sorting

import holder.SortHolder
import model.SortModel
import entity.BaseSortSpec
import model.EntityObject

class SortSpec(model: SortModel? = null)
    : BaseSortSpec<SortModel, SortSpec>(model), ChainedComparator {

    companion object {
        private val DATE_SORT_KEYS = listOf("date", "dateStart", "dateEnd")
    }

    private val modelClass = SortModel::class.java

    /**
     * The initial tie-breaker is built from the model's parent model; setSpec replaces it.
     */
    private var spec: SortSpec? = model?.parentModel()?.let { SortSpec(it) }

    private val dateSorter: DateSortComparator by lazy { DateSortComparator(getSortKey()) }
    private val isDescending: Boolean by lazy { getBoolean("descending", false) }
    /**
     * Reads the parameter named by the sort type. For example, type "key" with key "name" gives
     * "name", which leads to a ParamSortComparator on name.
     */
    private val sortKey: String by lazy { getString(sortType()) }
    private val comparator: Comparator<EntityObject> by lazy { buildComparator() }

    private fun isReversed() = getBoolean("descending", false)

    override fun toString(): String {
        val order = if (isReversed()) "в обратном порядке" else "в прямом порядке"
        return "${buildComparator()} $order"
    }

    @JvmName("sortKeyOf") private fun getSortKey(): String = sortKey
    @JvmName("comparatorOf") private fun getComparator(): Comparator<EntityObject> = comparator

    private fun buildComparator(): Comparator<EntityObject> =
        when {
            sortKey in DATE_SORT_KEYS -> dateSorter
            sortType() == "PARTICIPANT_SORTER" ->
                ParticipantComparator.fromSortSpec(this)
            else -> ParamSortComparator(getSortKey())
        }

    fun sortEntities(entities: List<EntityObject>): List<EntityObject> {
        val sorted = entities.sortedWith(this)
        return if (isDescending) sorted.reversed() else sorted
    }

    override fun modelType(): Class<SortModel> = modelClass

    override fun createHolder(): SortHolder<SortModel, SortSpec> =
        SortHolder(factory = ::SortSpec, modelClass = modelType())

    override fun compare(lhs: EntityObject, rhs: EntityObject): Int =
        getComparator().compare(lhs, rhs).let {
            // The chained spec is consulted only on a zero result, and that spec may chain
            // further. Without a chained spec, the tie stays 0.
            if (it == 0 && spec != null) spec?.compare(lhs, rhs) ?: 0 else it
        }

    override fun setSpec(spec: SortSpec?) {
        this.spec = spec
    }

    override fun getSpec(): SortSpec? = spec
}

package data.sorting

import model.EntityObject
import display.UserDisplayName

/**
 * Comparator that sorts entities by name.
 * Entities of type "user" are compared by UserDisplayName's displayName,
 * others by "name", then "title", then an empty string.
 */
class NameSortComparator : ChainedComparator {
    private var spec: SortSpec? = null

    /**
     * Case-sensitive comparison, so uppercase initials sort before lowercase ones.
     */
    override fun compare(o1: EntityObject, o2: EntityObject): Int =
        sortKeyOf(o1).compareTo(sortKeyOf(o2))

    override fun setSpec(spec: SortSpec?) {
        this.spec = spec
    }

    override fun getSpec(): SortSpec? = spec

    private fun sortKeyOf(e: EntityObject): String =
        if (e.entityType() == "user") UserDisplayName(e).displayName()
        else displayNameOf(e)

    private fun displayNameOf(e: EntityObject): String =
        e.findString("name") ?: e.findString("title") ?: ""
}

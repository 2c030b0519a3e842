package diffing

/** Brings a bound list up to date with a new set of entries. */
object ItemListUpdater {

    /** Makes [target] hold [items], in order; entries already in place stay untouched. */
    fun <T> update(target: MutableList<T>, items: List<T>) {
        if (target == items) return
        target.retainAll(items.toSet())
        items.forEachIndexed { index, item ->
            val at = target.subList(index, target.size).indexOf(item).let { if (it >= 0) it + index else -1 }
            when {
                at == index -> Unit
                at >= 0 -> {
                    target.removeAt(at)
                    target.add(index, item)
                }
                else -> target.add(index, item)
            }
        }
        while (target.size > items.size) target.removeAt(target.size - 1)
    }
}

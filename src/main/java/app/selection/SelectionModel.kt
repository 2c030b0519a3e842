package app.selection

/** The ids chosen in a picker, starting from [initial]; [events] is the picker's event bus. */
class SelectionModel(initial: Set<Int>, val events: SelectionEvents) {

    private val ids = LinkedHashSet(initial)

    fun selectedIds(): Set<Int> = ids.toSet()

    fun isSelected(id: Int): Boolean = id in ids

    fun setSelected(id: Int, selected: Boolean) {
        if (selected) ids.add(id) else ids.remove(id)
    }
}

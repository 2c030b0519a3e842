package app.filter.model

import selectable.SelectableModel

/**
 * A filter choice [item] and whether it is checked. [model] and [isSelected] are the same
 * values under the names selection lists use.
 */
data class Selectable<T : SelectableModel>(val item: T, var isChecked: Boolean = false) {

    val model: T
        get() = item

    var isSelected: Boolean
        get() = isChecked
        set(value) {
            isChecked = value
        }
}

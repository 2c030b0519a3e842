/*
 * Tracks which models are selected by flipping flags on a fixed list of Selection wrappers in
 * place; selectedIds is recomputed on every read.
 */
package app.selection

import selectable.Selection
import selectable.SelectableModel

/**
 * Collection of data models that can be selected
 */
class SelectionCollection<Model : SelectableModel>(
    private val selections: List<Selection<Model>>
) {

    val selectedIds: List<String>
        get() = selections.filter { it.isSelected }.map { it.model.id }

    fun clearSelection() {
        selections.forEach { it.isSelected = false }
    }

    fun getSelections(): List<Selection<Model>> = selections

    fun toggleSelection(id: String): Boolean {
        // Only the first selection with a matching id is toggled; an unknown id returns false and
        // changes nothing.
        val selection = selections.find { it.model.id == id } ?: return false
        selection.isSelected = !selection.isSelected
        return true
    }
}

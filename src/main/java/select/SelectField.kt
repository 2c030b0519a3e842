/*
 * Keeps a form field's items and the chosen ones, and shows the chosen items' titles, joined by ",
 * ", in the bound ListSelectField. A tap opens a dialog. In single mode a pick applies at once and
 * closes the dialog; in multi mode ticks collect in an array and apply only on OK. Each applied
 * choice replaces the selection, redraws the field and goes to the listener set through
 * listenSelection, which Typed wraps to hand back typed lists.
 */
package select

import androidx.appcompat.app.AlertDialog
import app.ui.base.BaseRecyclerAdapter

/**
 * A form's choice among items, one ([single]) or several; a tap on the field opens the list.
 * [title] names an item.
 */
open class SelectField internal constructor(
    private val single: Boolean,
    items: List<*>,
    selected: List<*>,
    private val title: (Any?) -> String
) : BaseRecyclerAdapter<ListSelectField>(ListSelectField.Factory) {

    private var items: List<Any?> = items.toList()
    /**
     * Chosen values that are not among the items are dropped; for example, items [a, b] with
     * selected [b, c] keep [b].
     */
    private var selected: List<Any?> = selected.toList().filter { it in this.items }
    private var onSelectionChanged: (List<Any?>) -> Unit = {}

    /** The bound view. */
    val holder: ListSelectField
        get() = currentHolder()

    /** Offers [items], with [selected] of them chosen. */
    fun setItems(items: List<Any?>, selected: List<Any?> = emptyList()) {
        this.items = items.toList()
        this.selected = selected.toList().filter { it in this.items }
        // Without a bound view, the new selection shows at the next bind.
        currentHolder?.let { showSelection(it) }
    }

    protected fun listenSelection(listener: (List<Any?>) -> Unit) {
        onSelectionChanged = listener
    }

    override fun bindViewHolder(holder: ListSelectField) {
        super.bindViewHolder(holder)
        showSelection(holder)
        holder.selection.setOnClickListener { choose(holder) }
    }

    private fun showSelection(holder: ListSelectField) {
        holder.selection.setText(selected.joinToString(", ") { title(it) })
    }

    private fun choose(holder: ListSelectField) {
        val titles = items.map { title(it) }.toTypedArray()
        val builder = AlertDialog.Builder(holder.context)
        if (single) {
            // With nothing chosen, firstOrNull is null, which matches no item unless one is null,
            // so indexOf gives -1 and no row starts checked.
            builder.setSingleChoiceItems(titles, items.indexOf(selected.firstOrNull())) { dialog, which ->
                select(holder, listOf(items[which]))
                dialog.dismiss()
            }
        } else {
            // Ticks change only this array; Cancel discards it, and OK keeps the ticked items in
            // item order.
            val checked = BooleanArray(items.size) { items[it] in selected }
            builder.setMultiChoiceItems(titles, checked) { _, which, isChecked -> checked[which] = isChecked }
            builder.setPositiveButton(android.R.string.ok) { _, _ ->
                select(holder, items.filterIndexed { index, _ -> checked[index] })
            }
            builder.setNegativeButton(android.R.string.cancel, null)
        }
        builder.show()
    }

    private fun select(holder: ListSelectField, chosen: List<Any?>) {
        selected = chosen
        showSelection(holder)
        onSelectionChanged(chosen)
    }

    /** A choice among items of type [T]. */
    class Typed<T> internal constructor(
        single: Boolean,
        items: List<T>,
        selected: List<T>,
        title: (T) -> String
    ) : SelectField(single, items, selected, { @Suppress("UNCHECKED_CAST") title(it as T) }) {

        @Suppress("UNCHECKED_CAST")
        fun setOnSelectionChanged(listener: (List<T>) -> Unit) {
            listenSelection { listener(it as List<T>) }
        }
    }

    companion object {
        fun <T> create(single: Boolean, items: List<T>, selected: List<T>, title: (T) -> String): Typed<T> =
            Typed(single, items, selected, title)
    }
}

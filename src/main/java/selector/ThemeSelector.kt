/*
 * A form item that shows one choice as a tappable text row. createView builds the row and
 * remembers it, and render writes the chosen item's name, or the placeholder, into it. A tap opens
 * a dialog titled with the placeholder that lists every item's name; picking one stores it,
 * redraws the row and then calls onSelect.
 */
package selector

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.component2.BaseComponent
import dimens.dpToPx
import form.FormItem

/**
 * The chosen one of [items] by [name], or [placeholder] while none is; a tap offers all items and
 * the picked one goes to [onSelect].
 */
class ThemeSelector<T>(
    private val parent: BaseComponent,
    private val placeholder: String,
    private val items: List<T>,
    private var selected: T?,
    private val name: (T) -> String,
    private val onSelect: (T) -> Unit
) : FormItem {

    /**
     * Null until createView runs, so render does nothing before then.
     */
    private var textView: TextView? = null

    override fun createView(parent: ViewGroup): View {
        val view = TextView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setPadding(16.dpToPx(), 12.dpToPx(), 16.dpToPx(), 12.dpToPx())
            textSize = 16f
            setOnClickListener { showChoice() }
        }
        textView = view
        render()
        return view
    }

    private fun render() {
        textView?.text = selected?.let(name) ?: placeholder
    }

    private fun showChoice() {
        AlertDialog.Builder(parent.requireContext())
            .setTitle(placeholder)
            .setItems(items.map(name).toTypedArray()) { _, which ->
                val item = items[which]
                selected = item
                render()
                onSelect(item)
            }
            .show()
    }
}

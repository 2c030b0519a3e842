/*
 * Keeps a list of text items in step with a list of values and renders them into the current
 * StyledHolder, styling each new view with a stored styler. The styler is set during holder
 * creation, so views built before that use the no-op default. On bind, every item is rendered
 * again. updateValues renders only the appended items and reports the removed ones. Nothing is
 * rendered while no holder is current.
 */
package textstyle

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import app.styled.StyledHolder
import styles.PlainStyler
import app.styling.TextStyler
import app.text.TextItem
import app.ui.base.BaseRecyclerAdapter

class StyledItemAdapter : BaseRecyclerAdapter<StyledHolder>(StyledHolder.LAYOUT) {
    private val items = mutableListOf<TextItem>()

    private var styler: (TextView) -> Unit = {}

    override fun onBind(v: StyledHolder) {
        super.onBind(v)
        updateItems()
    }

    override fun onCreateHolder(ctx: Context, group: ViewGroup?): StyledHolder {
        return createWithStylers(ctx, group, PlainStyler())
    }

    fun createWithStyler(ctx: Context, group: ViewGroup?, styler: (TextView) -> Unit): StyledHolder {
        this.styler = styler
        return super.onCreateHolder(ctx, group)
    }

    fun createWithStylers(ctx: Context, group: ViewGroup?, vararg stylers: TextStyler): StyledHolder {
        this.styler = { tv -> stylers.forEach { it.style(tv) } }
        return super.onCreateHolder(ctx, group)
    }

    /**
     * Checks only whether any item has text, so an empty list gives false.
     */
    fun hasChecked() = items.any { it.hasText() }

    // Reuses the leading items for the new values, appends items for extra values and drops the surplus ones
    fun updateValues(values: List<CharSequence>) {
        val valuesSize = values.size
        val prevSize = items.size
        val unchangedItems = items.take(valuesSize)
        // Example: with 2 items and 5 values the range is 0 until 3, building items for values 2,
        // 3 and 4; with as many or more items than values it is empty.
        val addedItems = (0 until (valuesSize - prevSize).coerceAtLeast(0))
                .map { TextItem(values[it + prevSize]) }
        // Example: 5 items and 2 values mark the last 3 items for removal.
        val removedItems = items.takeLast((prevSize - valuesSize).coerceAtLeast(0))

        unchangedItems.forEachIndexed { i, item -> item.setText(values[i]) }
        items.addAll(addedItems)
        items.removeAll(removedItems)

        updateItems(addedItems, removedItems)
    }

    private fun updateItems(appended: List<TextItem> = items, removed: List<TextItem> = emptyList()) {
        val holder = currentHolder()
        if (holder != null) {
            val context = holder.context
            val views = appended
                    .map { it.createWithStyler(context, holder.parent, styler) }
            holder.setItems(*views.toTypedArray())
            holder.setRemovedItems(*removed.toTypedArray())
        }
    }
}

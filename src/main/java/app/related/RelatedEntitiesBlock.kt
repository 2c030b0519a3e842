/*
 * Keeps a filtered list of related entities and shows it as a vertical column of tappable text
 * rows. load and createViewHolder may come in either order. Each stores its own part, the items or
 * the container, and then calls refresh. Rows are drawn only once both parts exist. Only the last
 * container created is kept and redrawn.
 */
package app.related

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.component2.Component
import app.navigation.ActionFactory
import dimens.dpToPx
import model.EntityObject

/**
 * The entities related to an entity, by title, after [filter]; a tap opens the entity's screen.
 * Hidden while empty.
 */
class RelatedEntitiesBlock(
    private val component: Component,
    private val filter: (List<EntityObject>) -> List<EntityObject>
) {
    private var items: List<EntityObject> = emptyList()
    private var rows: LinearLayout? = null

    /** Shows the entities of [types] related to [entity]. */
    fun load(entity: EntityObject, vararg types: String) {
        // Related entities of all types are joined in the order the types are given, then filtered
        // once as a whole list.
        items = filter(types.flatMap { entity.related(it) })
        refresh()
    }

    fun createViewHolder(ctx: Context, group: ViewGroup?): Holder {
        val view = LinearLayout(ctx)
        view.orientation = LinearLayout.VERTICAL
        rows = view
        refresh()
        return Holder(view)
    }

    private fun refresh() {
        // There is no container before createViewHolder, so the items wait until one is created.
        val view = rows ?: return
        // Rows are rebuilt from scratch on each refresh, so a second load replaces the rows
        // instead of adding to them.
        view.removeAllViews()
        for (entity in items) {
            val row = TextView(view.context)
            row.setPadding(16.dpToPx(), 8.dpToPx(), 16.dpToPx(), 8.dpToPx())
            row.text = entity.getTitle()
            row.setOnClickListener { component.dispatchAction(ActionFactory.entityAction(entity)) }
            view.addView(row)
        }
        view.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
    }

    class Holder(private val view: View) {
        fun getView(): View = view
    }
}

/*
 * Renders entities as a column of tappable title rows, fed by setItems, showRelated or showLinked,
 * all of which go through setData. setData saves the list and rebuilds the rows only after inflate
 * has created the view. Data set earlier is shown when BasePart.inflate calls setData again.
 */
package parts

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.component2.Component
import app.navigation.ActionFactory
import config.PrefsHelper
import dimens.dpToPx
import model.EntityObject

/**
 * A part listing entities by title, one row each; a tap opens the entity's screen. Hidden while
 * the list is empty.
 */
class PartHolder(
    private val component: Component,
    val settings: PrefsHelper? = null
) : BasePart<List<EntityObject>, PartView>() {

    override fun createView(ctx: Context, group: ViewGroup?): PartView {
        val list = LinearLayout(ctx)
        list.orientation = LinearLayout.VERTICAL
        list.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Hidden until a non-empty list is set.
        list.visibility = View.GONE
        return PartView(list)
    }

    override fun setData(data: List<EntityObject>) {
        super.saveData(data)
        // When there is no view yet, or the view is not a LinearLayout, the data is only saved.
        val list = partView?.view as? LinearLayout ?: return
        // Clearing first makes each call replace the rows instead of appending to them.
        list.removeAllViews()
        for (entity in data) {
            list.addView(createRow(list.context, entity))
        }
        // An empty list hides the column again.
        list.visibility = if (data.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun createRow(ctx: Context, entity: EntityObject): TextView {
        val row = TextView(ctx)
        row.setPadding(16.dpToPx(), 8.dpToPx(), 16.dpToPx(), 8.dpToPx())
        row.text = entity.getTitle()
        // The row's own entity is captured, so a tap dispatches the action for the entity shown.
        row.setOnClickListener { component.dispatchAction(ActionFactory.entityAction(entity)) }
        return row
    }

    fun setItems(items: List<EntityObject>) {
        setData(items)
    }

    /** Lists the entities of [type] related to [entity]. */
    fun showRelated(entity: EntityObject, type: String) {
        // Replaces the whole list with the related entities.
        setData(entity.related(type))
    }

    /** Lists the entities of [type] linked to [entity]. */
    fun showLinked(entity: EntityObject, type: String) {
        // Replaces the whole list with the linked entities.
        setData(entity.getLinked(type))
    }
}

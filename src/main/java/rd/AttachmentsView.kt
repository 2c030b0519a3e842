package rd

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import adapter.ItemWrapper
import app.component3.ExtendedComponentFactory
import app.core.getCurrentComponent
import app.ui.base.BaseViewHolder
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import model.EntityObject
import model.ListItemModel

/**
 * The entities attached to an entity (videos, audio, galleries, documents...), one row each as lists
 * show them; a tap does what the row does. Hidden while there are none.
 */
class AttachmentsView(private val activity: ScreenActivity) {

    private var items: List<EntityObject> = emptyList()
    private var holder: AttachmentsHolder? = null
    private val factory = ExtendedComponentFactory()

    fun createViewHolder(ctx: Context, group: ViewGroup?): BaseViewHolder {
        val column = LinearLayout(ctx).apply {
            layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            orientation = LinearLayout.VERTICAL
        }
        return AttachmentsHolder(column).also {
            holder = it
            refresh()
        }
    }

    /** Shows the entities of [types] related to [entity], type by type. */
    fun bind(entity: EntityObject, vararg types: String) {
        items = types.flatMap { entity.related(it) }
        refresh()
    }

    private fun refresh() {
        val column = holder?.group ?: return
        column.removeAllViews()
        for (attachment in items) {
            val item = factory.createFromObj(ListItemModel(attachment), activity.getCurrentComponent())
            val row = ItemWrapper(item).run { createHolder(column).also { bindHolder(it, mutableListOf()) }.view }
            row.setOnClickListener { item.openTarget() }
            column.addView(row)
        }
        column.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
    }
}

package rd

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import actions.ActionDispatcher
import app.navigation.ActionFactory
import app.ui.base.BaseViewHolder
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import dimens.dpToPx
import model.EntityObject

/**
 * The entities attached to an entity (videos, audio, galleries, documents...), one row each by
 * title; a tap opens the attachment's screen. Hidden while there are none.
 */
class AttachmentsView(private val activity: ScreenActivity) {

    private var items: List<EntityObject> = emptyList()
    private var holder: AttachmentsHolder? = null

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
        for (item in items) {
            column.addView(TextView(column.context).apply {
                setPadding(16.dpToPx(), 12.dpToPx(), 16.dpToPx(), 12.dpToPx())
                text = item.getTitle().ifBlank { item.type }
                setOnClickListener { ActionDispatcher.dispatch(activity, ActionFactory.entityAction(item)) }
            })
        }
        column.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
    }
}

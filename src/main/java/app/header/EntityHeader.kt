package app.header

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.entity.EntityComponent
import dimens.dpToPx
import event.ViewEvent
import model.EntityObject

/** The top of an entity screen: the entity's type, as a small caption. */
class EntityHeader(private val component: EntityComponent) {

    private var entity: EntityObject? = null
    private var text: TextView? = null

    fun bindEntity(entity: EntityObject) {
        this.entity = entity
        refresh()
    }

    /** An update of the shown entity: shows the entity as the screen holds it now. */
    fun handleEvent(event: ViewEvent) {
        if (event.name == "SPECIAL_ENTITY_UPDATED") {
            bindEntity(component.entityObject)
        }
    }

    fun createViewHolder(ctx: Context, group: ViewGroup?): Holder {
        val view = TextView(ctx)
        view.setPadding(16.dpToPx(), 16.dpToPx(), 16.dpToPx(), 0)
        text = view
        refresh()
        return Holder(view)
    }

    private fun refresh() {
        val view = text ?: return
        val caption = entity?.getString("typeName").orEmpty()
        view.text = caption
        view.visibility = if (caption.isBlank()) View.GONE else View.VISIBLE
    }

    class Holder(private val view: View) {
        fun getView(): View = view
    }
}

package app.ui.base

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.text.TextItem
import model.EntityObject

/**
 * The entity's description as a text block; hidden while the entity has none.
 */
class EntityBlock {

    private val text = TextItem()

    fun setEntity(entity: EntityObject) {
        text.setText(entity.getString("description"))
    }

    fun createViewHolder(ctx: Context, group: ViewGroup?): Holder = Holder(text.createHolder(ctx, group).textView)

    class Holder(private val view: View) {
        fun getView(): View = view
    }
}

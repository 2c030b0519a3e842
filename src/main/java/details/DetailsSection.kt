package details

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.entity.EntityComponent
import dimens.dpToPx
import event.ViewEvent
import model.EntityObject
import parts.PartView

/** The top of an entity screen: the entity's title. */
class DetailsSection(private val component: EntityComponent) {

    private var titleView: TextView? = null

    fun inflate(ctx: Context, group: ViewGroup?): PartView {
        val title = TextView(ctx)
        title.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        title.setPadding(16.dpToPx(), 16.dpToPx(), 16.dpToPx(), 8.dpToPx())
        title.textSize = 20f
        titleView = title
        showEntity(component.entityObject)
        return PartView(title)
    }

    fun showEntity(entity: EntityObject) {
        val title = titleView ?: return
        title.text = entity.getTitle()
        title.visibility = if (title.text.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    /** An update of the entity's flags: shows the entity as the screen holds it now. */
    fun onEntityEvent(event: ViewEvent) {
        showEntity(component.entityObject)
    }
}

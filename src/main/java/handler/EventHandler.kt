package handler

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import app.component2.Component
import app.options.FloatingOption
import app.options.FloatingOptionFactory
import event.ViewEvent
import model.EntityObject
import paging.UpdateFilter
import views.setVisible

/**
 * The row of options for the entity a screen shows (open its link, show its info). It is bound
 * again when an update for that entity ("SPECIAL_ENTITY_UPDATED") reaches [handleEvent].
 */
class EventHandler(private val component: Component) {

    /** The row's view, made by [createView]. */
    class Holder(val view: LinearLayout)

    private var holder: Holder? = null
    private var entity: EntityObject? = null

    fun createView(ctx: Context, parent: ViewGroup?): Holder {
        val row = LinearLayout(ctx).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            orientation = LinearLayout.HORIZONTAL
        }
        return Holder(row).also { holder = it }
    }

    /** Shows the options of [entity]; the row is hidden when it has none. */
    fun bind(entity: EntityObject) {
        this.entity = entity
        val row = holder?.view ?: return
        val options = listOfNotNull(
            FloatingOptionFactory.buildOpenAction(component, entity),
            FloatingOptionFactory.buildInfoAction(row.context, entity)
        )
        row.removeAllViews()
        options.forEach { row.addView(createButton(row.context, it)) }
        row.setVisible(options.isNotEmpty())
    }

    fun handleEvent(event: ViewEvent) {
        val current = entity ?: return
        val update = event.payload as? UpdateFilter ?: return
        if (event.name == "SPECIAL_ENTITY_UPDATED" && update.matches(current)) {
            bind(current)
        }
    }

    private fun createButton(ctx: Context, option: FloatingOption): View =
        Button(ctx).apply {
            text = option.title
            isEnabled = option.isEnabled
            setCompoundDrawablesWithIntrinsicBounds(option.iconRes, 0, 0, 0)
            setOnClickListener { option.onClick() }
        }
}

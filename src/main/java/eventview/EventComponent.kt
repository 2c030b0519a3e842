/*
 * Builds the card view in one pass from the component model: the title from the entity, then one
 * description line joined from the on-air mark, the time text from an EventHelper, and the title
 * of the first place.
 */
package eventview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.R
import app.component2.BaseComponent
import app.component2.Component
import app.navigation.ActionFactory
import databinding.ComponentDefaultListItemBinding
import event.EventHelper
import model.ComponentModel
import views.setTextOrHide

/**
 * One event as a card: its title, and its time and place below. With "IS_ON_AIR_VISIBLE" the
 * line starts with an on-air mark; with "IS_CLICKABLE" a tap opens the event.
 */
class EventComponent(model: ComponentModel<*, *>, parent: Component?) : BaseComponent(model, parent) {

    /**
     * Attached to this component so that timeText can take its context for the all-day and range
     * texts.
     */
    private val eventHelper = EventHelper().apply { attach(this@EventComponent) }

    override fun createView(ctx: Context, group: ViewGroup?): View {
        val binding = ComponentDefaultListItemBinding.inflate(LayoutInflater.from(ctx), group, false)
        val model = componentObject
        // A model without an entity still gets a view, with the title and description hidden.
        val entity = if (model.hasEntity()) model.entity else null
        binding.title.setTextOrHide(entity?.getTitle())
        val onAir = if (model.getBoolean("IS_ON_AIR_VISIBLE")) ctx.getString(R.string.event_on_air) else null
        val place = entity?.getEntities("place")?.firstOrNull()?.getTitle()
        val time = entity?.let { eventHelper.timeText(it) }
        // Null and blank parts drop out, so with no on-air mark and no place only the time is
        // left; an empty join hides the line.
        binding.description.setTextOrHide(listOfNotNull(onAir, time, place).filter { it.isNotBlank() }.joinToString(", "))
        if (entity != null && model.getBoolean("IS_CLICKABLE")) {
            binding.root.setOnClickListener { dispatchAction(ActionFactory.entityAction(entity)) }
        }
        return binding.root
    }
}

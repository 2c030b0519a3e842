/*
 * Shows an event in the shared default row layout, with the time and place as its description.
 * Unless one is passed in, the constructor builds an EventHelper attached to the parent component,
 * and that helper supplies the time text.
 */
package app.events.items

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.R
import app.component2.Component
import app.holders.ItemHolder
import app.ui.base.bindText
import databinding.ComponentDefaultListItemBinding
import event.EventHelper
import model.ComponentModel
import views.setTextOrHide

/** An event row: its title, and its time and place below; a tap opens the event. */
class EventListItem(
    obj: ComponentModel<*, *>,
    component: Component?,
    private val eventHelper: EventHelper = EventHelper().apply { attach(component) }
) : BaseListItem(obj, component) {

    override fun bindData(ctx: Context, parentHolder: ItemHolder, bundle: Bundle?, isFirstBind: Boolean) {
        super.bindData(ctx, parentHolder, bundle, isFirstBind)
        val binding = parentHolder.getBinding<ComponentDefaultListItemBinding>()
        binding.title.bindText(entity.getTitle())
        // Only the first related place is named, even when the event has more.
        val place = entity.getEntities("place").firstOrNull()?.getTitle()
        // Null or blank parts are dropped and the rest are joined with a comma. For example, time
        // "10:00" and place "Hall A" give "10:00, Hall A", and with no place the result is just
        // "10:00".
        binding.description.setTextOrHide(
            listOfNotNull(eventHelper.timeText(entity), place).filter { it.isNotBlank() }.joinToString(", ")
        )
    }

    override fun createView(context: Context, group: ViewGroup?): View {
        return LayoutInflater.from(context).inflate(R.layout.component_default_list_item, group, false)
    }
}

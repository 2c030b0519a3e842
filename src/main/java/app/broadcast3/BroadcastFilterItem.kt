/*
 * Adds a filter button to a toolbar; pressing it opens a checkbox list for filtering by broadcast
 * status. Each press first turns every broadcast status into an entity object and saves it. It
 * then builds a param holder listing the same ids and a view model that asks for checkbox mode,
 * and shows the resulting list action from the given component. The ids in the entities and in the
 * holder are both the hash of each status's machine name, so they line up.
 */
package app.broadcast3

import android.content.Context
import app.options.FloatingOption
import app.component2.Component
import model.EntityObject
import app.filter.entity.ParamHolder
import res.DrawableIds
import res.StringIds
import n8.ListItemModelFactory
import app.navigation.ActionFactory
import app.ticket.Broadcast
import app.translation.list.ListTranslationVm
import u8.ViewMode
import app.events.showFromFragment

class BroadcastFilterItem(val ctx: Context) {

  companion object {
    /**
     * Every value of the status enum, in declaration order. This order sets both the saved
     * entities and the id list passed to the holder.
     */
    private val entityTypes = Broadcast.BroadcastStatus.values().toList()

  }

  fun createMenuItem(c: Component): FloatingOption {
    return FloatingOption.button(DrawableIds.ic_filter_settings) {
      applyStatusFilter(c)
    }
  }

  // Each status entity is identified by the hash of its machine name
  private fun buildStatusParam(status: Broadcast.BroadcastStatus): EntityObject {
    val machineName = status.machineName
    val id = machineName.hashCode()
    val param = EntityObject()
    param.dbId = id
    // dbId and valUU hold the same hash. The id list built in applyStatusFilter must be derived
    // the same way or it will not match these entities.
    param.valUU = id
    param.entityType = "ENTITY_STATUS_PARAM_HOLDER"
    param.put("name", ListTranslationVm.getStatusText(status, ctx))
    param.put("broadcastStatus", machineName)
    return param
  }

  private fun applyStatusFilter(fragment: Component) {
    val statuses = entityTypes.map {
      buildStatusParam(it)
    }
    // Saved on every press, before the list action is built and shown.
    statuses.forEach { it.save() }

    val paramHolder = ParamHolder()
    paramHolder.put("entityType", "ENTITY_STATUS_PARAM_HOLDER")
    paramHolder.setItemIds(entityTypes.map { it.machineName.hashCode() }.toMutableList())

    val viewModel = EntityObject()
    viewModel.put("name", ctx.getString(StringIds.translation_status))
    viewModel.put("filterType", "filterStatusValues")
    viewModel.put("viewMode", ViewMode.CHECKBOXES.value)
    // This must be the same entity type string as the saved status entities and the param holder's
    // "entityType".
    viewModel.put("entityType", "ENTITY_STATUS_PARAM_HOLDER")

    val liModel = ListItemModelFactory.create(listOf(paramHolder), listOf(viewModel))
    val action = ActionFactory.createListAction(liModel)

    showFromFragment(action, fragment)
  }
}

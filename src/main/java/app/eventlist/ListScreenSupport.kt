package app.eventlist

import app.event.tags.EventPermissions
import app.navigation.ActionFactory
import filter.FilterItem
import model.ActionModel
import model.ListItemModel
import model.ViewComponent

/** The filters the list model loads its entities by. */
fun ListItemModel.getFilters(): List<FilterItem> = filters

/** Opens [view] as the next screen. */
fun ActionFactory.openScreen(view: ViewComponent): ActionModel = viewAction(view)

/** Whether the user may add an event to [list]: the same rule as for editing it. */
fun EventPermissions.canAddEvent(list: BaseListScreen): Boolean = canEditList(list)

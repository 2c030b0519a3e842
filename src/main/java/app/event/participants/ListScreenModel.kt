package app.event.participants

import app.eventlist.BaseListScreen
import model.ListItemModel

/** The list screen's model. */
internal val BaseListScreen.listItemModel: ListItemModel
    get() = getObj()

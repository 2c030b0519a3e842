package app.broadcast3

import app.navigation.ActionFactory
import model.ActionModel
import model.ListItemModel
import model.ScreenComponent

/** Opens a screen showing [list] as its content. */
fun ActionFactory.createListAction(list: ListItemModel): ActionModel =
    nextWrap(ScreenComponent("content_date").apply {
        list.getStringOrNull("name")?.let { put("name", it) }
        putRegion("content", list)
    })

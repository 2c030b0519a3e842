package app.component

import app.navigation.ActionFactory
import model.ActionModel
import model.EntityObject
import store.EntityStore

/** The menu this item belongs to, from its "submenuId"; null when it has none. */
internal val EntityObject.submenuId: Int?
    get() = getIntOrNull("submenuId")

/** Opening the item's screen ("screenId") over the current one; null when the item has no screen. */
internal val EntityObject.program: ActionModel?
    get() = getIntOrNull("screenId")
        ?.let { EntityStore.getInstance().findScreen(it) }
        ?.let { ActionFactory.nextWrap(it) }

/** The options of the screen a menu action opens, written onto both the action and its screen. */
internal class MenuProgramValues(private val action: ActionModel) {

    fun put(key: String, value: Boolean) {
        action.put(key, value)
        action.screen?.setOption(key, value)
    }
}

internal val ActionModel.values: MenuProgramValues?
    get() = MenuProgramValues(this)

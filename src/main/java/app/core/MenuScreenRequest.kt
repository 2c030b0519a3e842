package app.core

import app.entity.ScreenRequest
import app.navigation.ActionFactory
import model.EntityObject
import store.EntityStore

/**
 * A menu item's action: opens the stored screen whose id is in its "screenId" field; null when it
 * has none or that screen is not stored.
 */
fun EntityObject.getScreenRequest(): ScreenRequest? {
    val screenId = getIntOrNull("screenId")?.takeIf { it != 0 } ?: return null
    val screen = EntityStore.findScreen(screenId) ?: return null
    return ActionFactory.nextWrap(screen)
}

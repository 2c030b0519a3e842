/*
 * Returns the first menu item whose linked entity id equals the screen entity's id, or null.
 */
package app.launch

import model.EntityObject

import screen.layout.ScreenComponent

object MenuItemFinder {

    fun findMatchingMenuItem(screen: ScreenComponent, menuItems: List<EntityObject>): EntityObject? {
        val entityId = screen.entity.id
        return menuItems.firstOrNull {
            it.link
                ?.entity
                ?.id == entityId
        }
    }
}

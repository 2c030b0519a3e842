package menu

import model.EntityObject

/** Picks the menu items of [entity]'s own menu: those whose submenu is its "menuId". */
class MenuFilter(private val entity: EntityObject) {

    val menuId: Int?
        get() = entity.getIntOrNull("menuId")
}

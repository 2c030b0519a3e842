package app.items

import model.EntityObject

/** An entity shown as a list row. */
class EntityItem(val entity: EntityObject) {

    val id: Int
        get() = entity.id

    val title: String
        get() = entity.getTitle()
}

package app.launch

import model.EntityObject
import model.ListItemModel
import screen.layout.ScreenComponent

/** The entity the screen shows. */
internal val ScreenComponent.entity: EntityObject
    get() = getComponentObject().entity

/** What a menu item opens: a model of the entity in its "link" field, or null without one. */
internal val EntityObject.link: ListItemModel?
    get() = getEntity("link")?.let(::ListItemModel)

package app.entity.card

import app.navigation.ActionFactory
import model.ActionModel
import model.EntityObject
import screen.layout.ScreenComponent
import app.topbar.TopBarComponent

/** Opens [entity] with the screen template [key], under the entity's own title. */
fun ActionFactory.entityAction(entity: EntityObject, key: String): ActionModel = entityAction(entity, null, key)

/** The screen's top bar, or null when the screen has none. */
fun ScreenComponent.findTopBar(): TopBarComponent? = topBar

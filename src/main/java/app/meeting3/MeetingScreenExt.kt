package app.meeting3

import androidx.annotation.DrawableRes
import app.topbar.TopBarComponent
import model.ActionModel
import model.ComponentModel
import model.EntityObject
import screen.layout.ScreenComponent

/** The screen's top bar; null when the screen has none. */
internal fun ScreenComponent.getTopBar(): TopBarComponent? = topBar

/**
 * Adds a right-side icon button; adding the same [resource] again only replaces its click
 * handler, so rebinding a screen does not stack icons.
 */
internal fun TopBarComponent.addIconButton(@DrawableRes resource: Int, onClickHandler: () -> Unit) =
    addIcon(resource, onClickHandler, "icon_$resource")

/** The model of the screen the action opens; null when it opens none. */
internal val ActionModel.componentModel: model.ScreenComponent?
    get() = screen

/** Makes [entity] the entity the model's screen or component shows. */
internal fun ComponentModel<*, *>.attachEntity(entity: EntityObject) = setEntity(entity)

package common

import dsl.declareRegion
import model.ActionModel
import model.ListItemModel
import model.RegionScope
import model.ScreenComponent
import screen.layout.ScreenComponentBase

/**
 * Builds screen models in code (regions and their components) and the small actions components
 * dispatch to leave or reload their screen.
 */
object ComponentBuilder {

    /** Fills the model of [screen] with [configure]. */
    fun screenComponent(screen: ScreenComponentBase, configure: ScreenComponent.() -> Unit) {
        screen.component.configure()
    }

    /** Declares an empty region named [name] in the screen, unless it has one already. */
    fun section(screen: ScreenComponent, name: String): RegionScope = screen.declareRegion(name)

    /** Fills the screen's first region named [name] (added when missing) with [configure]. */
    fun region(screen: ScreenComponent, name: String, configure: RegionScope.() -> Unit): RegionScope =
        section(screen, name).apply(configure)

    /** Adds a component of [type] to the region and returns its model. */
    fun addComponent(region: RegionScope, type: String): ListItemModel =
        ListItemModel().also {
            it.setType(type)
            region.addComponent(it)
        }

    /** Leaves the current screen. */
    fun closeAction(): ActionModel = ActionModel().apply { type = "back" }

    fun build(): ActionModel = closeAction()

    fun create(): ActionModel = closeAction()

    fun instance(): ActionModel = closeAction()

    /** Asks the current screen to load its content again. */
    fun refreshAction(): ActionModel = ActionModel().apply { type = "refresh" }
}

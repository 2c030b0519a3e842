package dsl

import model.ActionModel
import model.RegionScope
import model.ScreenComponent
import model.ViewComponent

/** An action of type "modal" opening a screen of [screenType], then configured by [block]. */
fun actionModal(screenType: String, block: ActionModel.() -> Unit = {}): ActionModel =
    actionOpening("modal", screenType, block)

/** An action of type "next" opening a screen of [screenType], then configured by [block]. */
fun actionNext(screenType: String, block: ActionModel.() -> Unit = {}): ActionModel =
    actionOpening("next", screenType, block)

private fun actionOpening(actionType: String, screenType: String, block: ActionModel.() -> Unit): ActionModel =
    ActionModel().apply {
        type = actionType
        screen = ScreenComponent().apply { type = screenType }
        block()
    }

/**
 * The action's screen configured by [block], so it keeps the screen type the action was built
 * with; a new screen when the action has none.
 */
fun ActionModel.screenComponent(block: ScreenComponent.() -> Unit): ScreenComponent =
    (screen ?: ScreenComponent()).apply(block)

/** Configures the first region with this name, adding the region when the screen has none. */
fun ScreenComponent.region(name: String, block: RegionScope.() -> Unit): RegionScope {
    val region = getRegion(name) ?: RegionScope(name).also { addRegion(it) }
    region.block()
    return region
}

/** Adds a component of the type at the end of the region and returns it. */
fun RegionScope.viewComponent(type: String, block: ViewComponent.() -> Unit = {}): ViewComponent {
    val component = ViewComponent().apply { this.type = type }
    addComponent(component)
    component.block()
    return component
}

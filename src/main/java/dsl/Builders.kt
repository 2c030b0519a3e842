package dsl

import model.ActionModel
import model.RegionScope
import model.ScreenComponent
import model.ViewComponent
import screen.layout.ScreenComponentBase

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
fun ScreenComponent.region(name: String, block: RegionScope.() -> Unit): RegionScope =
    declareRegion(name).apply(block)

/** Adds a component of the type at the end of the region and returns it. */
fun RegionScope.viewComponent(type: String, block: ViewComponent.() -> Unit = {}): ViewComponent {
    val component = ViewComponent().apply { this.type = type }
    addComponent(component)
    component.block()
    return component
}

/** Fills this screen's own model with [block]; screens call it from their init. */
fun ScreenComponentBase.screenComponent(block: ScreenComponent.() -> Unit) {
    component.block()
}

/** Declares an empty region with this name, unless the screen has one already. */
fun ScreenComponent.declareRegion(name: String): RegionScope =
    getRegion(name) ?: RegionScope(name).also { addRegion(it) }

/** Declares the region that holds the screen's content. */
fun ScreenComponent.rootRegion(name: String): RegionScope = declareRegion(name)

/** Shows a region that the screen's template keeps hidden. */
fun ScreenComponent.showRegion(name: String) {
    declareRegion(name).setEnabled(true)
}

/** Adds a component of the type at the end of the region and returns it. */
fun RegionScope.component(type: String): ViewComponent = viewComponent(type)

/** Adds a page, a component filling the region, of the type. */
fun RegionScope.page(type: String): ViewComponent = viewComponent(type)

fun ViewComponent.setSort(sort: Any?) {
    this.sort = sort
}

/** A new screen model configured by [block]. */
fun screenComponent(block: ScreenComponent.() -> Unit): ScreenComponent = ScreenComponent().apply(block)

/** Declares an empty region with this name, unless the screen has one already. */
fun ScreenComponent.addRegion(name: String): RegionScope = declareRegion(name)

/** Adds a component of the type at the end of the region and returns it. */
fun RegionScope.addComponent(type: String): ViewComponent = viewComponent(type)

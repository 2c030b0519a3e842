package navigation

import app.component2.Component
import app.navigation.ActionFactory
import model.Action
import model.ScreenComponent

/** Runs [action] from [component]. */
fun openScreen(action: Action, component: Component) {
    component.dispatchAction(action)
}

/** Opens [screen] on top of the current one, from [component]. */
fun openScreen(screen: ScreenComponent, component: Component) {
    component.dispatchAction(ActionFactory.nextWrap(screen))
}

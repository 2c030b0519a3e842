package app.events

import app.component2.Component
import model.Action

/** Runs the action from the component's screen; a null action does nothing. */
fun showFromFragment(action: Action?, component: Component) {
    action.showFromFragment(component)
}

package app.events

import app.component2.Component
import model.Action

/** Carries out this action from [component]'s screen. */
fun Action.execute(component: Component) = component.dispatchAction(this)

package app.core

import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import screen.layout.ScreenComponent
import java.util.WeakHashMap

private val screenComponents = WeakHashMap<ScreenActivity, ScreenComponent>()

/** The root component built for this screen, or null before it is built. */
fun ScreenActivity.getCurrentComponent(): ScreenComponent? = screenComponents[this]

/** Records the screen's root component and sends the screen's events to it. */
fun ScreenActivity.setCurrentComponent(component: ScreenComponent) {
    screenComponents[this] = component
    setEventListener(component::onEvent)
}

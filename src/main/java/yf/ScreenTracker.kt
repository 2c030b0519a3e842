package yf

import analytics.Analytics
import app.component2.Component

/** Records the component's screen as the one shown, named by its model's type. */
object ScreenTracker {
    fun track(component: Component) {
        Analytics.trackScreen(component.getComponentObject().type.ifEmpty { component.javaClass.simpleName })
    }
}

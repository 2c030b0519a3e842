package screen.layout

import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import model.EntityObject
import model.ScreenObject

/**
 * Base of the screens that describe themselves in code: a subclass fills the screen model with
 * its regions and components while it is constructed, before the regions are created.
 */
open class ScreenComponentBase(obj: ScreenObject, screen: ScreenActivity) : ScreenComponent(obj, screen) {

    /** The screen's model, which subclasses fill with regions. */
    val component: ScreenObject
        get() = screenObj

    val screenObject: ScreenObject
        get() = screenObj

    /** The entity the screen was opened with, or null when it has none. */
    var model: EntityObject?
        get() = if (screenObj.hasEntity()) screenObj.entity else null
        set(value) = screenObj.setEntity(value)

    /** Whether the screen may be left by switching tabs; screens turn it off by overriding. */
    open fun isTabNavigationEnabled(): Boolean = true

    open fun isEnabled(): Boolean = true
}

package app.screens

import app.navigation.NavigationArgs
import model.ScreenComponent

object ScreenFactory {

    /** The screen of push [id], of the entity type [tag]. */
    fun viewPush(id: Int, tag: String = "push"): ScreenComponent = NavigationArgs.build(id, tag)
}

package model

import java.io.Serializable

/**
 * What a component dispatches: a navigation or command of a [type] ("next", "modal", "replace",
 * "replaceAll", "back", "save", "view" ...), optionally opening a [screen].
 */
interface Action : Serializable {

    val type: String

    val screen: ScreenComponent?

    /** The action's own params, apart from those of its screen. */
    fun params(): Map<String, Any?>
}

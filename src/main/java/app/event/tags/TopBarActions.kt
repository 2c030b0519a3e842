package app.event.tags

import app.topbar.TopBarComponent
import screen.layout.ScreenComponent

/** The screen's top bar, or null when the screen has none. */
fun ScreenComponent.findTopBar(): TopBarComponent? = topBar

/** Shows the icon [iconRes] tagged [tag] that runs [action]; an icon with that tag is reused. */
fun TopBarComponent.addAction(iconRes: Int, action: () -> Unit, tag: String) = addIcon(iconRes, action, tag)

/** Removes the icon tagged [tag], if shown. */
fun TopBarComponent.removeAction(tag: String) = removeIconByTag(tag)

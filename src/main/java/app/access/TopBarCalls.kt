package app.access

import app.topbar.TopBarComponent
import screen.layout.ScreenComponent

/** Adds an icon button to the top bar's menu side; a tap runs [action]. */
fun TopBarComponent.addMenuIcon(icon: Int, action: () -> Unit) = addIcon(icon, action)

/** The screen's top bar; null when the screen has none. */
fun ScreenComponent.topBar(): TopBarComponent? = topBar

package app.broadcast

import app.topbar.TopBarComponent
import screen.layout.ScreenComponent

/** The screen's top bar, when it has one. */
fun ScreenComponent.getTopBarComponent(): TopBarComponent? = topBar

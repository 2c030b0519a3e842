package posters

import app.component2.Component
import app.navigation.ActionFactory
import app.topbar.TopBarComponent
import model.Action
import model.ActionModel
import screen.layout.ScreenComponent

/** The screen this component belongs to. */
fun Component.rootComponent(): ScreenComponent = getRootComponent()

fun ScreenComponent.topBar(): TopBarComponent? = topBar

/** Adds a right-hand icon to the top bar that runs [onClick]. */
fun TopBarComponent.addButton(iconRes: Int, onClick: () -> Unit) = addIcon(iconRes, onClick)

/** Opens [screen] on top of the current one. */
fun ActionFactory.open(screen: model.ScreenComponent): ActionModel = nextWrap(screen)

fun Component.execute(action: Action) = dispatchAction(action)

package pushlist

import app.component2.Component
import app.events.items.BaseListItem
import app.fastitem.FastItem
import app.navigation.ActionFactory
import app.zalvero.ViewUtils
import componentitem.ComponentItem
import model.ScreenComponent

/** The list row behind this adapter item; only entity rows have one. */
val FastItem.listItem: BaseListItem
    get() = (this as ComponentItem).model

/** Covers the current screen with the progress overlay. */
fun ViewUtils.viewProgress() {
    showContentProgress()
}

fun ViewUtils.hideProgressBarAboveWholeScreen() {
    hideContentProgress()
}

/** Opens [screen] on top of the component's screen. */
fun Component.openScreen(screen: ScreenComponent) {
    dispatchAction(ActionFactory.nextWrap(screen))
}

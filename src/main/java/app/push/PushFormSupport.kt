package app.push

import app.alerts.AlertBus
import app.component2.Component
import app.messages.MessageDispatcher
import app.navigation.ActionFactory
import model.ScreenComponent
import ui.UiMessage

/** Opens [screen] on top of the component's screen. */
fun Component.openRoute(screen: ScreenComponent) {
    dispatchAction(ActionFactory.nextWrap(screen))
}

/** Shows [message] as a toast over the component's activity. */
fun Component.showMessage(message: UiMessage) {
    MessageDispatcher.show(activity, message)
}

/** Shows the error alert for [e]. */
fun AlertBus.logError(e: Throwable) {
    showError(e)
}

package app.instancelist

import app.component2.BaseComponent

/** Shows [message] as the component's error alert. */
internal fun BaseComponent.showErrorMessage(message: String) {
    showError(message)
}

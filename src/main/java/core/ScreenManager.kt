package core

import app.core.ActivityNavigator
import event.ViewEvent
import model.ActionModel

/** The app's open screens as a whole: events to all of them, the default screen, a restart. */
object ScreenManager {

    /** Hands the event to every open screen. */
    fun sendToAllComponents(event: ViewEvent) {
        ActivityNavigator.dispatchEvent(event)
    }

    /** An action replacing all open screens with the home screen. */
    fun replaceWithDefaultScreen(): ActionModel = ActivityNavigator.buildCurrentPage()

    /** Restarts from the launch screen without loading the instance data again. */
    fun restartApplicationWithoutLoadData() {
        ActivityNavigator.restartWithoutData()
    }
}

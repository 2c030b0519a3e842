package navigation

import app.navigation.ActionFactory
import model.ActionModel

/**
 * Opens the synopsis editor for a recording of stream [streamId]: [startTime] and [duration] in
 * seconds, [message] as the synopsis text.
 */
fun streamAction(streamId: Int, startTime: Long, duration: Long, message: String): ActionModel =
    ActionFactory.streamAction(streamId, startTime, duration, message)

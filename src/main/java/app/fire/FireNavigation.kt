package app.fire

import app.navigation.ActionFactory
import model.ActionModel

/**
 * Replaces the current screen with the event list, where a streak without a next event goes on
 * from.
 */
internal fun ActionFactory.replaceByNearestListComponent(): ActionModel = eventListAction()

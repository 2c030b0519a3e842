package app.places

import app.navigation.ActionFactory
import model.Action

/** The action a place row opens instead of the place's own screen: the place on its map or plan. */
object PlaceActions {

    fun create(state: PlaceState): Action? = ActionFactory.placeAction(state.entity)
}

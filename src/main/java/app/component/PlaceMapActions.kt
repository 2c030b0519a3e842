package app.component

import app.navigation.ActionFactory
import model.ActionModel
import model.EntityObject

/** Opens the map of [places]. */
fun ActionFactory.createPlacesMapAction(places: List<EntityObject>): ActionModel = placesMapAction(places)

/** Opens the map of [places] at [place]. */
fun ActionFactory.createPlaceAction(place: EntityObject, places: List<EntityObject>): ActionModel =
    selectedPlacesAction(place, places)

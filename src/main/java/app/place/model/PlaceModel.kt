/*
 * Declares a place entity that is identifiable and carries place information.
 */
package app.place.model

import entities.Entity
import placeinfo.PlaceInfo
import identity.Identifiable

interface PlaceModel : Entity, Identifiable {
    val placeInfo: PlaceInfo
}

package app.entity.card

import app.data.Place
import geometry.Polygon

/** The place this map item draws. */
fun PlaceMapItem.place(): Place = place

/** The outline of the place on the floor image, in image coordinates. */
fun PlaceMapItem.polygon(): Polygon = Polygon(item.coordinates)

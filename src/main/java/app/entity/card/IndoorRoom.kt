package app.entity.card

/** A room of the indoor map: its primary place (floor image, title) and the places inside it. */
typealias IndoorRoom = PlaceList

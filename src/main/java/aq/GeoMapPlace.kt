package aq

/** A place on the map: the place entity's [id] and [name] at [latitude], [longitude] in degrees. */
class GeoMapPlace(
    val id: Int,
    val name: String,
    val latitude: Double,
    val longitude: Double
)

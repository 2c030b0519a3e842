package aq

/** The map drawn in a map view; tells its listener which place the user tapped. */
interface MapDelegate {

    fun setOnPlaceClickListener(listener: (GeoMapPlace) -> Unit)
}

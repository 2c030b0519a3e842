package up

import android.view.View
import aq.MapDelegate

/** A map made by [MapController.createView]: the [view] to put in a layout and the [map] it shows. */
class MapView internal constructor(internal val placesView: PlacesMapView) {

    val view: View
        get() = placesView

    val map: MapDelegate
        get() = placesView
}

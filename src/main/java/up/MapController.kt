package up

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import aq.GeoMapPlace

/**
 * Holds a map's places and its view. The map is drawn by the app itself (no map SDK is served):
 * it keeps no camera state and needs no resources, so of the host's lifecycle calls only
 * [onDestroy] does anything, releasing the view.
 */
class MapController private constructor(private val options: MapOptions) {

    private var places: List<GeoMapPlace> = emptyList()
    private var createdView: MapView? = null

    /** The view made by [createView]; throws before it. */
    val mapView: MapView
        get() = checkNotNull(createdView) { "The map view is not created yet" }

    /** Makes the view once, showing the places set so far; later calls return the same view. */
    @Suppress("UNUSED_PARAMETER")
    fun createView(ctx: Context, group: ViewGroup?): MapView {
        createdView?.let { return it }
        val placesView = PlacesMapView(ctx, options.isMiniMap).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setPlaces(places)
        }
        return MapView(placesView).also { createdView = it }
    }

    fun setPlaces(places: List<GeoMapPlace>) {
        this.places = places
        createdView?.placesView?.setPlaces(places)
    }

    @Suppress("UNUSED_PARAMETER")
    fun onCreate(savedState: Bundle?) {
    }

    fun onStart() {
    }

    fun onResume() {
    }

    fun onPause() {
    }

    fun onDestroy() {
        createdView?.placesView?.clearOnPlaceClickListener()
        createdView = null
    }

    companion object {

        /** A map for [activity]; the drawn map needs only the context its view is made with. */
        @Suppress("UNUSED_PARAMETER")
        fun create(activity: Activity, options: MapOptions): MapController = MapController(options)
    }
}

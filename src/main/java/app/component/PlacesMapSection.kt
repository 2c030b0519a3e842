/*
 * Shows places on a mini map with a search button when there is more than one place, and opens a
 * place or places-map screen when tapped. The map controller is created with the section and takes
 * lifecycle calls that the host forwards: saveState goes to the controller's onCreate, then
 * onStart, onResume, onPause and onDestroy.
 */
package app.component

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.component2.BaseComponent
import app.core.TagManager
import app.events.showFromFragment
import app.navigation.ActionFactory
import aq.GeoMapPlace
import aq.MapDelegate
import d2.PartialGeoMapMini2Binding
import hb.PlacesOverlayBuilder
import j1.BindingAdapters
import place.PlaceItem
import res.LayoutIds
import up.MapController
import up.MapOptions

class PlacesMapSection(
  parentComponent: BaseComponent,
  private val places: List<PlaceItem>
) : BaseSectionComponent(parentComponent) {

  /**
   * Created during construction, so the parent must already have a current activity when the
   * section is built.
   */
  private val mapController: MapController = createMapController()

  private fun createMapController(): MapController {
    return MapController.create(
        parentComponent.getCurrentActivity(),
        MapOptions(
            isMiniMap = true
        )
    )
  }

  override fun onCreateView(
    ctx: Context,
    inflater: LayoutInflater,
    container: ViewGroup?
  ): View {
    val binding: PartialGeoMapMini2Binding =
        DataBindingUtil.inflate(inflater, LayoutIds.partial_geo_map_mini2, container, false)
    binding.component = this
    rootView = binding.root

    BindingAdapters.setVisible(binding.searchBtn, places.size > 1)

    binding.geoMap.addView(
        mapController.createView(ctx, binding.geoMap).view
    )

    return root
  }

  override fun onViewCreated(view: View) {
    super.onViewCreated(view)
    (mapController.mapView.map as MapDelegate).apply {
      setOnPlaceClickListener(::onPlaceClick)
    }
    mapController.setPlaces(
        PlacesOverlayBuilder.build(
            TagManager.get(),
            places.map(PlaceItem::entity)
        )
    )
  }

  override fun shouldShow(): Boolean = !places.isEmpty()

  /**
   * Despite the name, this passes the bundle to the controller's onCreate.
   */
  fun saveState(bundle: Bundle?) {
    mapController.onCreate(bundle)
  }

  fun onStart() {
    mapController.onStart()
  }

  fun onResume() {
    mapController.onResume()
  }

  fun showPlacesOnMap() {
    showFromFragment(
        ActionFactory.createPlacesMapAction(places.map(PlaceItem::entity)),
        parentComponent
    )
  }

  fun onPause() {
    mapController.onPause()
  }

  fun onDestroy() {
    mapController.onDestroy()
  }

  /**
   * Matches the tapped map place back to a PlaceItem by id; first throws NoSuchElementException if
   * none matches. The action receives the tapped entity plus all place entities.
   */
  private fun onPlaceClick(place: GeoMapPlace) {
    val entity = places.first { it.id == place.id }.entity

    showFromFragment(
        ActionFactory.createPlaceAction(
            entity,
            places.map { it.entity }
        ),
        parentComponent
    )
  }
}

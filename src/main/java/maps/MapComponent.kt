package maps

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.component2.BaseComponent
import app.component2.Component
import app.core.TagManager
import app.navigation.ActionFactory
import hb.PlacesOverlayBuilder
import model.ComponentModel
import model.EntityObject
import model.ListItemModel
import store.EntityStore
import up.MapController
import up.MapOptions

/**
 * The places map: the component's places (without any, the stored places) that have coordinates,
 * as markers of the drawn map; a tap on a marker opens that place.
 */
class MapComponent(obj: ComponentModel<*, *>, parent: Component?) : BaseComponent(obj, parent) {

    private val places: List<EntityObject> =
        (obj as? ListItemModel)?.getEntities().orEmpty().ifEmpty { EntityStore.getAll("place") }

    private var controller: MapController? = null

    override fun createView(ctx: Context, group: ViewGroup?): View {
        val map = MapController.create(getCurrentActivity(), MapOptions(isMiniMap = false)).also { controller = it }
        val mapView = map.createView(ctx, group)
        mapView.map.setOnPlaceClickListener { place ->
            dispatchAction(ActionFactory.placeAction(places.first { it.id == place.id }))
        }
        map.setPlaces(PlacesOverlayBuilder.build(TagManager.get(), places))
        return mapView.view
    }

    override fun onDestroyed() {
        controller?.onDestroy()
        super.onDestroyed()
    }
}

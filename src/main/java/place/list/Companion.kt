/*
 * Builds the immutable list-row view model for a place, choosing the title source by a runtime
 * feature flag.
 */
package place.list

import places.PlaceData
import features.FeatureFlags

data class ListPlaceVm(val programId: Int?, val title:String, val address:String) {
    companion object {
        /**
         * Flag on: the title comes from resolveTitle with the title getter. Flag off: place.title
         * is used as is.
         */
        fun titleOf(place: PlaceData): String = if (FeatureFlags.isEnabled("showParentPlaceOnPlaceList")) place.resolveTitle(PlaceData::title) else place.title

        fun fromPlace(place: PlaceData): ListPlaceVm = ListPlaceVm(place.programId, titleOf(place), place.address)
    }
}

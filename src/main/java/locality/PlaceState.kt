package locality

import ka.Place
import l1.RxTrackable
import l1.RxTrackableImpl

/**
 * Holds the current place, null until one is bound.
 */
class PlaceState(var place: Place?) : RxTrackable
   by RxTrackableImpl()

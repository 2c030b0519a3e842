/*
 * Mutable holder of the shown place, delegating RxTrackable to RxTrackableImpl.
 */
package locality

import app.data.Place
import rx.RxTrackable
import rx.RxTrackableImpl

class PlaceState(var place: Place?) : RxTrackable
   by RxTrackableImpl()

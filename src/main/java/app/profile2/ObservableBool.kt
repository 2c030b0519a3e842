/*
 * Lets a LoadingState act as its own delegate, so reading or assigning current goes through get
 * and set.
 */
package app.profile2

import kotlin.reflect.KProperty
import observable.LoadingState

class ObservableBool(value: Boolean = false) : LoadingState(value) {

    var current: Boolean by this

    operator fun getValue(thisRef: Any?, property: KProperty<*>): Boolean = get()

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        set(value)
    }

}

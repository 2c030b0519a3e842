/*
 * Makes an ObservableInt its own delegate; current is read-only here, so writes still go through
 * set.
 */
package app.profile2

import androidx.databinding.ObservableInt
import kotlin.reflect.KProperty

class ObservableIntValue(value: Int = 0) : ObservableInt(value) {

    val current: Int by this

    operator fun getValue(thisRef: Any?, property: KProperty<*>): Int = get()

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) {
        set(value)
    }

}

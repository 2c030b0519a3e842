/*
 * Lets an ObservableString act as its own delegate, so reading or assigning current goes through
 * get and set.
 */
package app.profile2

import kotlin.reflect.KProperty
import observable.ObservableString

class ObservableStringValue(value: String = "") : ObservableString(value) {

    var current: String by this

    operator fun getValue(thisRef: Any?, property: KProperty<*>): String = get()

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
        set(value)
    }

}

/*
 * Property delegate that holds its value only weakly, so reads return null once the object has
 * been garbage collected.
 */
package app.delegate

import java.lang.ref.WeakReference
import kotlin.reflect.KProperty

class WeakReferenceDelegate<T> {
    private var ref = WeakReference<T?>(null)

    operator fun getValue(host: Any, property: KProperty<*>) =
        ref.get()

    operator fun setValue(host: Any, property: KProperty<*>, o: T?) {
        ref = WeakReference(o)
    }

}

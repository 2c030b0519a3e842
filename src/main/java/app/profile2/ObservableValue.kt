package app.profile2

import androidx.databinding.ObservableField
import kotlin.reflect.KProperty

/**
 * Реализует T, который генерирует событие об изменении значения
 * Позволяет задавать список слушателей на каждое изменение [current] и выаолнять нужные действия
 */

class ObservableValue<T>(value: T? = null) : ObservableField<T>(value) {

    /**
     * Delegates to itself; assigning current calls set(), which notifies only when the value
     * differs.
     */
    var current: T? by this

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T? = get()

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        set(value)
    }

}

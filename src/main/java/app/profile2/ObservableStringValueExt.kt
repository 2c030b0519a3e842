package app.profile2

import kotlin.reflect.KProperty

/** Lets a `String?` property delegate to the value; null is stored as "". */
operator fun ObservableStringValue.setValue(thisRef: Any?, property: KProperty<*>, value: String?) {
    set(value.orEmpty())
}

package app.observable

import observable.ObservableString

/** A text a layout observes, set and read through [value]; empty by default. */
open class StringState(value: String = "") : ObservableString(value) {

    var value: String
        get() = get()
        set(value) = set(value)
}

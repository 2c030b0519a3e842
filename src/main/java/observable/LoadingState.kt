package observable

import androidx.databinding.ObservableBoolean

/**
 * A boolean flag that layouts observe: loading, visibility or orientation of a part of a screen.
 */
open class LoadingState(value: Boolean = false) : ObservableBoolean(value) {

    var value: Boolean
        get() = get()
        set(value) = set(value)

    /** The flag read as the screen's orientation: true in landscape. */
    var isLandscape: Boolean
        get() = get()
        set(value) = set(value)

    /** A model's state code read as the flag: any code but 0 sets it. */
    fun set(state: Int) {
        set(state != 0)
    }

    fun setLoading(loading: Boolean) {
        set(loading)
    }
}

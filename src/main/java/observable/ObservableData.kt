package observable

import androidx.databinding.ObservableField

/**
 * A view state object that layouts observe; a new state replaces the whole object.
 */
class ObservableData(value: Any? = null) : ObservableField<Any?>(value)

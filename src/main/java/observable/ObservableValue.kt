package observable

import androidx.databinding.ObservableField

/**
 * A value that layouts observe: a text, or a visibility such as View.VISIBLE.
 */
class ObservableValue(value: Any? = null) : ObservableField<Any?>(value)

package text

import androidx.databinding.ObservableField

/** A text a layout observes; null until a text is set. */
class ObservableText(value: String? = null) : ObservableField<String>(value)

package observable

import androidx.databinding.ObservableField

/** A text that layouts observe; reads "" until set. */
class PrefsHelper(value: String = "") : ObservableField<String>(value) {

    override fun get(): String = super.get() ?: ""
}

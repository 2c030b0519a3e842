package observable

import androidx.databinding.BaseObservable
import androidx.databinding.Observable

/**
 * A text that layouts and code observe; never null, empty by default. Setting the same text again
 * notifies nobody.
 */
open class ObservableString(private var value: String = "") : BaseObservable() {

    fun get(): String = value

    fun set(value: String) {
        if (value != this.value) {
            this.value = value
            notifyChange()
        }
    }

    /** Calls [listener] with the text each time it changes. */
    fun observe(listener: (String) -> Unit) {
        addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                listener(value)
            }
        })
    }
}

package observable

import androidx.databinding.BaseObservable
import androidx.databinding.Observable

/**
 * A number that layouts and code observe. Setting the same number again notifies nobody.
 */
class ObservableInteger(private var value: Int = 0) : BaseObservable() {

    fun interface Observer {
        fun onChanged(value: Int)
    }

    fun get(): Int = value

    fun set(value: Int) {
        if (value != this.value) {
            this.value = value
            notifyChange()
        }
    }

    /** Calls [observer] with each new value; the current value is not replayed. */
    fun observe(observer: Observer) {
        addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                observer.onChanged(value)
            }
        })
    }
}

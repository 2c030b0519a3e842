package app.observable

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.databinding.Observable
import androidx.databinding.ObservableField

/**
 * A text field's value that is never null (empty until set), kept in step with the text view it
 * is bound to in both directions.
 */
class ObservableDescription(value: String = "") : ObservableField<String>(value) {

    override fun get(): String = super.get() ?: ""

    /** Binds [view]: the view shows this value, and what is typed in the view becomes the value. */
    fun bindTo(view: TextView): ObservableDescription {
        view.text = get()
        addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (view.text.toString() != get()) view.text = get()
            }
        })
        view.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString().orEmpty()
                if (text != get()) set(text)
            }
        })
        return this
    }
}

package title

import androidx.databinding.ObservableField

/** The title a screen shows; a layout or view observes [title]. */
class BirthDateItem {

    val title = ObservableField<String>("")

    fun setTitle(title: String) {
        this.title.set(title)
    }
}

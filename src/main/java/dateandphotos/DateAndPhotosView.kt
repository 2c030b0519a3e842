package dateandphotos

import android.widget.TextView
import views.setTextOrHide

/** The date and photo-count views of one row; each is hidden when it has nothing to show. */
class DateAndPhotosView(
    private val date: TextView,
    private val photos: TextView
) {

    fun bind(vm: DateAndPhotosVm?) {
        date.setTextOrHide(vm?.date)
        photos.setTextOrHide(vm?.photoCount?.takeIf { it > 0 }?.toString())
    }
}

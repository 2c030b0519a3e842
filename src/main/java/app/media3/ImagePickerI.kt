package app.media3

import androidx.appcompat.app.AppCompatActivity
import io.reactivex.Maybe

/** Picks one image from the camera or the gallery. */
object ImagePickerI {

    /** Asks for the source in a menu titled [title] (the default title when null), then picks the image. */
    fun pickGeneral(activity: AppCompatActivity, title: String? = null): Maybe<out PickResult> =
        MediaPicker.pickByName(activity, title)
}

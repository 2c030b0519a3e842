package app.placeholder

import androidx.annotation.DrawableRes

/** The drawable shown in place of a missing image: [resId], or none when null. */
data class PlaceholderImage(@DrawableRes val resId: Int?) {

    companion object {
        fun of(@DrawableRes resId: Int?): PlaceholderImage = PlaceholderImage(resId)
    }
}

package app.util

import dimens.dpToPx

object DimenUtils {
    /** [dp] density-independent pixels in pixels of this screen. */
    fun dpToPx(dp: Int): Int = dp.dpToPx()
}

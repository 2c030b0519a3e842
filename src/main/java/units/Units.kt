package units

import dimens.dpToPx

/** [dp] density-independent pixels in pixels of this screen. */
fun dpToPx(dp: Int): Int = dp.dpToPx()

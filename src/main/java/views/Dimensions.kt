package views

import dimens.dpToPx

/** [dp] density-independent pixels in screen pixels. */
fun dpToPx(dp: Int): Int = dp.dpToPx()

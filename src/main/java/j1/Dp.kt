package j1

import dimens.dpToPx

/** This many dp in screen pixels. */
val Int.dp: Int
    get() = dpToPx()

package spacing

import android.view.ViewGroup
import dimens.dpToPx

/** Margins in dp around a view; [applyTo] sets them on its layout params. */
class Margins(
    val start: Int = 16,
    val top: Int = 16,
    val end: Int = 16,
    val bottom: Int = 8
) {
    fun applyTo(params: ViewGroup.MarginLayoutParams) {
        params.marginStart = start.dpToPx()
        params.topMargin = top.dpToPx()
        params.marginEnd = end.dpToPx()
        params.bottomMargin = bottom.dpToPx()
    }
}

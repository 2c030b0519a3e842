package graphics

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

object ColorAlphaUtils {

    /**
     * The colour with its alpha replaced by [alpha], clamped to 0..255.
     */
    @ColorInt
    fun setAlpha(@ColorInt color: Int, alpha: Int): Int =
        ColorUtils.setAlphaComponent(color, alpha.coerceIn(0, 255))
}

package util

import app.zalvero.ThemeColors
import theme.ThemeManager

object ColorUtil {

    /** The theme's [color] with [alpha] (0 transparent, 1 opaque). */
    fun withAlpha(color: ThemeManager.ColorType, alpha: Float): Int = ThemeColors.withAlpha(color, alpha)
}

package app.util

import androidx.annotation.ColorInt
import theme.ThemeManager

object ThemeUtil {

    /** The current theme's color of [type]. */
    @ColorInt
    @JvmStatic
    fun getColor(type: ThemeManager.ColorType): Int = ThemeManager.instance.getColor2(type)
}

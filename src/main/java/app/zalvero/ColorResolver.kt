/*
 * Looks up a theme color by type from the shared theme manager.
 */
package app.zalvero

import theme.ThemeManager
import theme.ThemeManager.ColorType

object ColorResolver {

    @JvmStatic
    fun resolveColor(colorType: ColorType): Int = ThemeManager.getInstance().getColor2(colorType)
}

package app.program

import app.zalvero.ThemeColors
import model.EntityObject
import theme.ThemeManager

/** The program's own colour ("colorHEX"), or the theme's tint when it sets none. */
fun ThemeColors.themeColor(program: EntityObject): Int =
    getColorOrDefault(program, "colorHEX", ThemeManager.get().getColor2(ThemeManager.ColorType.TINT_COLOR))

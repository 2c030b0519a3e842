package config

import theme.ThemeManager

/** The theme's configured colours by key, as `ThemeConfig.ColorKey.GRADIENT_START_COLOR`. */
object ThemeConfig {

    object ColorKey {
        val GRADIENT_START_COLOR = ThemeManager.ColorType.GRADIENT_START_COLOR
    }
}

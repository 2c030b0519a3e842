package common

import com.google.android.material.floatingactionbutton.FloatingActionButton
import theme.ThemeManager

/** Colours buttons with the app theme. */
object ButtonStyler {

    /** The button gets the theme's tint colour as its background, greyed out when disabled. */
    fun applyTheme(button: FloatingActionButton) {
        val theme = ThemeManager.get()
        button.backgroundTintList =
            theme.createFabColorStateList(theme.getColor2(ThemeManager.ColorType.TINT_COLOR))
    }
}

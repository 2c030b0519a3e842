package app.themes

import theme.ThemeManager

/** Where views read the running instance's theme from. */
class ThemeSource private constructor(private val manager: ThemeManager) {

    fun theme(): ThemeManager = manager

    companion object {
        /** The theme of the instance in use now. */
        fun current(): ThemeSource = ThemeSource(ThemeManager.current())
    }
}

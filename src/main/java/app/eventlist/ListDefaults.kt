package app.eventlist

import theme.ThemeManager

/** Theme values shared by list screens. */
object ListDefaults {
    /** Colour of the list's no-data text. */
    fun getTextColor(): Int =
        ThemeManager.current().getColor(ThemeManager.ColorType.EMPTY_TEXT_COLOR)
}

val BaseListScreen.Companion.defaults: ListDefaults
    get() = ListDefaults

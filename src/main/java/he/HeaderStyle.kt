package he

/** How a group header's title looks: its text size in sp and whether it is bold. */
enum class HeaderStyle(val textSizeSp: Float, val bold: Boolean) {
    TITLE(18f, true),
    SUBTITLE(14f, false)
}

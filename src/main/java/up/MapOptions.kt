package up

/** How a map is shown: a mini map is a small preview that marks the places without their names. */
data class MapOptions(
    val isMiniMap: Boolean = false
)

package app.media2

/** An uploaded image asset; a post sends it by [id]. */
data class AssetImage(val id: Int)

package media

/** An image to show, by URL; null when there is none. */
data class ImageData(val url: String?)

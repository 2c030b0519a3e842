package images

/** Where an image is loaded from: its address. */
data class ImageSource(val url: String?)

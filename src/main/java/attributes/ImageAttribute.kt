package attributes

/** A component attribute naming the image entity [imageId] under [name]. */
data class ImageAttribute(val name: String, val imageId: Int) {
    companion object {
        fun of(name: String, imageId: Int): ImageAttribute = ImageAttribute(name, imageId)
    }
}

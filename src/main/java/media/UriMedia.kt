/*
 * Media addressed by a URI string, created only through the companion's create factory.
 */
package media

class UriMedia private constructor(val uri: String, extension: String) : Media(extension) {
    companion object {
        fun create(uri: String, extension: String): UriMedia {
            return UriMedia(uri, extension)
        }
    }
}

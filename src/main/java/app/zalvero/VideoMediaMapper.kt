package app.zalvero

import model.EntityObject
import media.UriMedia

/**
 *   Converts "uri" and "extension_type" from [EntityObject] into an [UriMedia] object.
 */
object VideoMediaMapper {
    /**
     * Both fields are passed as read, with no mapping here.
     */
    fun toVideoMedia(video: EntityObject): UriMedia {
        return UriMedia.create(
            video.getString("uri"),
            video.getString("extension_type")
        )
    }
}

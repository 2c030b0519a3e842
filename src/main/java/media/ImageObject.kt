package media

import app.context.AppContext
import app.zalvero.ImageLoader
import model.EntityObject
import model.Image

/**
 * An image entity that can also give a URL for loaders that take one.
 */
class ImageObject(entity: EntityObject) : Image(entity) {

    /**
     * A static image gives the android.resource URI of its drawable; any other image gives its
     * download URL.
     */
    fun imageUrl(): String = when (type) {
        Type.STATIC -> "android.resource://${AppContext.get().packageName}/drawable/$nameParsed"
        Type.DOWNLOAD -> ImageLoader.getDownloadUrl(nameRaw)
    }
}

/*
 * Wraps an image entity, exposing its image URL, and can build an image item from a bare URL.
 */
package app.media2

import model.EntityObject

class ImageItem(entity: EntityObject) : MediaItem<ImageItem>(entity,::ImageItem) {
    private val width by lazy {
        entity.getInt("width")
    }

    private val height by lazy {
        entity.getInt("height")
    }

    val imageUrl by lazy {
        entity.getString("imageUrl")
    }

    companion object {
        /**
         * Creates a new entity whose image and preview URLs are both set to url, so previewUrl
         * from MediaItem returns the same address.
         */
        fun fromUrl(url : String) : ImageItem {
            return EntityObject().let {
                it.putString("imageUrl",url)
                it.putString("previewUrl",url)
                ImageItem(it)
            }
        }
    }
}

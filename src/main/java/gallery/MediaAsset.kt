package gallery

import app.media2.ImageItem
import app.media2.MediaItem
import model.EntityObject

/**
 * A gallery ("assetGallery" entity): its images and how they are ordered.
 */
class MediaAsset(entity: EntityObject) : MediaItem<MediaAsset>(entity, ::MediaAsset) {

    /** The asset source the media load from; 0 when the gallery holds its images itself. */
    val sourceId: Int
        get() = entity.getInt("sourceId")

    val sortOrder: SortOrder
        get() = SortOrder.fromValue(entity.getString("sortOrder"))

    /** The gallery's image entities as image items. */
    val images: List<ImageItem>
        get() = entity.getRelated(*MediaType.IMAGE.types).map(::ImageItem)

    enum class SortOrder(val value: String) {
        DATE("date"),
        MANUAL("manual");

        companion object {
            /** Unknown or missing values give [MANUAL]. */
            fun fromValue(value: String?): SortOrder = entries.firstOrNull { it.value == value } ?: MANUAL
        }
    }
}

/*
 * Wraps an EntityObject as a MediaItem, reads its video fields from the entity lazily on first
 * access, and prints itself by its name.
 */
package app.media2

import model.EntityObject

class VideoViewModel(entity: EntityObject) : MediaItem<VideoViewModel>(entity, ::VideoViewModel) {
    val videoUrl by lazy {
        entity.getString("videoUrl")
    }
    val videoFile by lazy {
        entity.getString("videoFile")
    }

    private val videoType by lazy {
        entity.getString("videoType")
    }


    override fun toString(): String {
        return name
    }
}

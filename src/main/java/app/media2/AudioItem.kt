/*
 * Wraps an audio entity, exposing its audio URL and file fields lazily and printing as its name.
 */
package app.media2

import model.EntityObject

class AudioItem(entity: EntityObject) : MediaItem<AudioItem>(entity,::AudioItem) {

    val audioUrl by lazy {
        entity.getString("audioUrl")
    }

    val audioFile by lazy {
        entity.getString("audioFile")
    }

    override fun toString(): String {
        return name
    }
}

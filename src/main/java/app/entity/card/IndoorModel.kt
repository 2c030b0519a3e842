/*
 * Immutable result of IndoorModelInitializer: rooms, initial room and fallback floor image.
 */
package app.entity.card

import model.Image as ImageItem

class IndoorModel(
    val rooms: List<IndoorRoom>,
    val initialRoom: IndoorRoom,
    val image: ImageItem?
)

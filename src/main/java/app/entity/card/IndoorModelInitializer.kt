/*
 * Turns a loaded entity list into rooms, an initial room and a floor image. An empty list takes
 * the default image from the view object's "image" id. A single entity goes through processEntity,
 * several through processEntities, and these two can call each other. Results build up in the
 * mutable fields, so calling buildModel twice on one instance adds to the earlier rooms.
 */
package app.entity.card

import model.EntityObject
import model.ListItemModel
import store.EntityStore
import model.Image as ImageItem
import app.data.Place

class IndoorModelInitializer(private val viewObj: ListItemModel) {
    private var floorImage: ImageItem? = null
    private val rooms = mutableListOf<IndoorRoom>()
    private var currentRoom = IndoorRoom()

    fun buildModel(entities: List<EntityObject>): IndoorModel {
        when {
            entities.isEmpty() -> loadDefaultImage()
            entities.size == 1 -> processEntity(entities[0])
            else -> processEntities(entities)
        }
        return IndoorModel(rooms, currentRoom, floorImage)
    }

    private fun loadDefaultImage() {
        floorImage = loadImage(viewObj.getInt("image"))
    }

    private fun loadImage(id: Int): ImageItem? = EntityStore.instance().find("image", id)?.let { ImageItem(it) }

    private fun processEntities(entities: List<EntityObject>) {
        // If every entity has an "image" key, each becomes its own room and the first one's image
        // is the floor.
        val allHaveImages = entities.all { it.has("image") }
        val main = Place(entities[0])
        currentRoom = IndoorRoom(main, collectRooms(main))

        if (allHaveImages) {
            rooms.addAll(entities.map { Place(it) }.map { IndoorRoom(it, collectRooms(it)) })
            floorImage = currentRoom.primary?.image()
        } else {
            // Entities without own images that share one parent are built from that parent
            val root = main.parentPlace()
            // Entities without their own images are expanded only when every one is a direct child
            // of main's parent; otherwise rooms stays empty and only currentRoom is set.
            if (root != null && entities.all { root.entity() == it.parent() }) {
                processEntity(root.entity())
            }
        }
    }

    private fun processEntity(entity: EntityObject) {
        var place = entity
        // An image id of 0 counts as no image, so the search walks up to an ancestor that has one.
        if (place.getLong("image") == 0L) {
            place = findImageAncestor(place)
        }

        place.parent()?.let { parent ->
            val items = parent.children()
            // The chosen place's siblings become the rooms, and the current room is then reset to
            // the sibling with the same id.
            processEntities(items)
            val match = items.find { it.id() == place.id() } ?: place
            val root = Place(match)
            currentRoom = IndoorRoom(root, collectRooms(root))
            floorImage = root.image()
        } ?: run {
            val root = Place(place)
            val roomList = IndoorRoom(root, collectRooms(root))
            currentRoom = roomList
            rooms.add(roomList)
            floorImage = root.image()
        }
    }

    private fun collectRooms(root: Place): List<Place> = root.subPlaces()

    private fun findImageAncestor(start: EntityObject): EntityObject {
        var current = start
        while (!current.has("image")) {
            // Stops at the topmost entity if no ancestor has an image, and returns that entity.
            current = current.parent() ?: break
        }
        return current
    }
}

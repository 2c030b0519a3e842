package location

import model.EntityObject

/** The places an entity takes place in, read from its related "place" entities. */
object LocationResolver {

    /** One place, by its title. */
    class Location(val entity: EntityObject) {
        val title: String
            get() = entity.getTitle()
    }

    /** The entity's places, in stored order. */
    fun locations(entity: EntityObject): List<Location> =
        entity.getEntities("place").map(::Location)

    /** For each of the entity's places, the place followed by its parents up to the top one. */
    fun chains(entity: EntityObject): List<List<Location>> =
        entity.getEntities("place").map { place ->
            generateSequence(place) { it.parent }.map(::Location).toList()
        }
}

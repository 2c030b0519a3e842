package app.entity

import model.EntityObject

/**
 * What the entity screens have shown, newest last.
 */
object EntityNavigator {

    val history = EntityHistory()
}

/**
 * The uids of the last [limit] entities shown; showing one again moves it to the end.
 */
class EntityHistory(private val limit: Int = 50) {

    private val uids = LinkedHashSet<Int>()

    @Synchronized
    fun record(entities: List<EntityObject>) {
        for (entity in entities) {
            uids.remove(entity.uid)
            uids.add(entity.uid)
        }
        while (uids.size > limit) {
            uids.remove(uids.first())
        }
    }

    @Synchronized
    fun uids(): List<Int> = uids.toList()
}

package source

import io.reactivex.functions.BiFunction
import model.EntityObject

/**
 * Joins two entity lists, each entity once: an entity in both keeps its place from the first list
 * and takes its version from the second.
 */
class Distincter : BiFunction<List<EntityObject>, List<EntityObject>, List<EntityObject>> {

    override fun apply(first: List<EntityObject>, second: List<EntityObject>): List<EntityObject> {
        val byKey = LinkedHashMap<Pair<String, Int>, EntityObject>()
        (first + second).forEach { byKey[it.type to it.id] = it }
        return byKey.values.toList()
    }
}

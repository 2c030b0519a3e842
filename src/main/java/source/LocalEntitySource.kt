package source

import io.reactivex.Observable
import model.EntityObject
import model.ListItemModel

/**
 * The locally stored entities a list model asks for: those its filters match (each entity once),
 * or the entities the model holds when it has no filters.
 */
class LocalEntitySource(private val model: ListItemModel) {

    /** Emits the entities once, read when subscribed. */
    fun load(): Observable<List<EntityObject>> = Observable.fromCallable {
        if (model.filters.isEmpty()) {
            model.getEntities().toList()
        } else {
            model.filters.flatMap { it.matchingEntities() }.distinctBy { it.type to it.id }
        }
    }
}

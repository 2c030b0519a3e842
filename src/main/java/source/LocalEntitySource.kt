package source

import io.reactivex.Observable
import model.EntityObject
import model.ListItemModel
import store.EntityStore

/**
 * The locally stored entities a list model asks for: those its filters match (each entity once),
 * or the entities the model holds when it has no filters, else the stored entities of its "entityType".
 */
class LocalEntitySource(private val model: ListItemModel) {

    /** Emits the entities once, read when subscribed. */
    fun load(): Observable<List<EntityObject>> = Observable.fromCallable {
        if (model.filters.isEmpty()) {
            model.getEntities().toList().ifEmpty { EntityStore.getAll(model.getString("entityType")) }
        } else {
            model.filters.flatMap { it.matchingEntities() }.distinctBy { it.type to it.id }
        }
    }
}

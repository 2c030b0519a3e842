package app.component2

import io.reactivex.Observable
import model.EntityObject
import store.EntityStore

/**
 * The component's entity as stored now, or the model's own entity when the store has none; one
 * value per subscription.
 */
fun Component.onEntityUpdated(): Observable<EntityObject> = Observable.fromCallable {
    val entity = getComponentObject().entity
    EntityStore.find(entity.type, entity.id) ?: entity
}

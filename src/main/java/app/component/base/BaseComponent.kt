package app.component.base

import android.view.View
import app.component2.Component
import io.reactivex.Completable
import model.EntityObject
import model.ListItemModel
import store.EntityStore

/**
 * A component that shows the entity its list-item model names. Each time its view is bound, the
 * entity (its stored version when the store holds one) goes to [bindEntities]; a model without an
 * entity gives an empty list.
 */
abstract class BaseComponent(model: ListItemModel, parent: Component?) :
    app.component2.BaseComponent(model, parent) {

    /** The entity named by the model: its type and id. */
    class Descriptor(private val key: String, private val id: Int?) {
        fun key(): String = key

        fun id(): Int? = id
    }

    /** Where the component's entities come from: the entity its model holds. */
    class EntitySource(private val model: ListItemModel) {

        /** The model's type and its entity's id; the model's own id without an entity. */
        fun descriptor(): Descriptor = Descriptor(model.type, model.model?.getId() ?: model.id)

        fun entities(): List<EntityObject> =
            listOfNotNull(model.model?.let { EntityStore.find(it.getEntityType(), it.getId()) ?: it })
    }

    protected val dataSource: EntitySource = EntitySource(model)

    /** The component's view, or null before it is created. */
    @get:JvmName("viewOrNull")
    val view: View?
        get() = getView()

    fun componentObject(): ListItemModel = componentObject as ListItemModel

    /** Whether the host may fold the component's content away. */
    open fun isCollapsible(): Boolean = true

    /** Shows [entities]; runs on the main thread each time the view is bound. */
    open fun bindEntities(entities: List<EntityObject>): Completable = Completable.complete()

    override fun bindView(v: View) {
        super.bindView(v)
        addTagged(BIND_ENTITIES, bindEntities(dataSource.entities()).subscribe({}, { logException(it, null) }))
    }

    private companion object {
        const val BIND_ENTITIES = "bindEntities"
    }
}

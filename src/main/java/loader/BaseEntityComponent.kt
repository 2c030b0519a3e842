package loader

import android.view.View
import app.component2.BaseComponent
import app.component2.Component
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import model.ComponentModel
import model.EntityObject
import model.ListItemModel

/**
 * A component that shows content loaded for the entities of its model: when its view is first
 * ready, [loadPdf] runs for those entities, for as long as the component lives.
 */
abstract class BaseEntityComponent(obj: ComponentModel<*, *>, parent: Component?) : BaseComponent(obj, parent) {

    /** The component's view, or null before it is created. */
    val view: View?
        @JvmName("viewOrNull") get() = getView()

    /**
     * Loads and shows the content of [entities] (a list model's entities, else the model as an
     * entity: its own entity or its params); the implementation reports its own failures.
     */
    abstract fun loadPdf(entities: List<EntityObject>): Completable

    override fun onViewReady() {
        super.onViewReady()
        val entities = (getComponentObject() as? ListItemModel)?.entities?.toList()?.takeIf { it.isNotEmpty() }
            ?: listOf(getComponentObject().toEntity())
        loadPdf(entities)
            .subscribeOn(Schedulers.io())
            .subscribe({}, {})
            .addToLifecycle()
    }
}

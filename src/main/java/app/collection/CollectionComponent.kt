package app.collection

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.component2.BaseComponent
import app.component2.Component
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import model.ComponentModel
import model.EntityObject
import paging.DataSource
import timber.log.Timber

/**
 * A component that shows a collection of entities; CollectionStore caches its entities under its
 * model's id. Once its view exists, the collection is loaded from [createDataComponent] and each
 * loaded collection goes to [onEntitiesLoaded] on the main thread.
 */
abstract class CollectionComponent(model: ComponentModel<*, *>, parent: Component?) :
    BaseComponent(model, parent) {

    /** The source the collection loads from. */
    abstract fun createDataComponent(): DataSource

    /** Handles one loaded collection; the next one is handled once this completes. */
    open fun onEntitiesLoaded(entities: List<EntityObject>): Completable = Completable.complete()

    override fun createView(ctx: Context, group: ViewGroup?): View = onCreateView(ctx, group)

    open fun onCreateView(ctx: Context, container: ViewGroup?): View = super.createView(ctx, container)

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        createDataComponent().onCollectionChanged(AndroidSchedulers.mainThread())
            .concatMapCompletable { onEntitiesLoaded(it) }
            .subscribe({}, Timber::e)
            .addToLifecycle()
    }
}

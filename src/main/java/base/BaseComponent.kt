package base

import android.view.View
import app.filter.entity.BaseFilter
import app.component2.Component
import io.reactivex.Observable
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import model.ComponentModel
import model.EntityObject
import model.ListItemModel
import paging.DataSource
import store.EntityStore
import timber.log.Timber

/**
 * A component driven by a list of entities. Once its view is first bound, the entities come from
 * the data source made by [createDataSource], or without one from [loadEntities], and each list
 * goes through [proceedDataFlowChain] on the main thread. It counts as shown while resumed.
 */
abstract class BaseComponent(model: ComponentModel<*, *>, parent: Component?) :
    app.component2.BaseComponent(model, parent) {

    /** The last entity list that went through the data flow. */
    class EntityHolder {
        private var list: List<EntityObject> = emptyList()

        fun getList(): List<EntityObject> = list

        fun setList(entities: List<EntityObject>) {
            list = entities.toList()
        }
    }

    private val entityHolder = EntityHolder()

    private val source: DataSource? by lazy { createDataSource() }

    /** Throws when [createDataSource] gives none. */
    protected val dataSource: DataSource
        get() = source ?: throw IllegalStateException("${javaClass.simpleName} has no data source")

    /** The model this component was made from; components are made from list items. */
    val viewObj: ListItemModel
        get() = componentObject as ListItemModel

    fun getEntityHolder(): EntityHolder = entityHolder

    /** Null by default: the entities then come from [loadEntities]. */
    open fun createDataSource(): DataSource? = null

    /** The entities the model holds; without any, the stored entities its filter lets through. */
    open fun loadEntities(): Observable<List<EntityObject>> =
        Observable.fromCallable {
            model.getEntities().ifEmpty {
                ((model as? ListItemModel)?.filter as? BaseFilter)?.let { it.filter(EntityStore.getAll(it.type())) }.orEmpty()
            }
        }

    /** Runs on the main thread for each list that reaches the component. */
    open fun loadEntities(entities: List<EntityObject>): Completable = Completable.complete()

    protected open fun proceedDataFlowChain(items: List<EntityObject>): Completable =
        Completable.fromAction {
            entityHolder.setList(items)
            onEntitiesPicked(items)
        }.andThen(loadEntities(items))

    /** Null by default: no child is made for the entity. */
    protected open fun createComponent(itemObj: ListItemModel): Component? = null

    /** One component per entity that [createComponent] makes one for, in list order. */
    protected fun createComponents(items: List<EntityObject>): List<Component> =
        items.mapNotNull { createComponent(ListItemModel(it)) }

    open fun onShow() {
    }

    open fun onHidden() {
    }

    override fun onResume() {
        super.onResume()
        onShow()
    }

    override fun onPause() {
        onHidden()
        super.onPause()
    }

    override fun bindView(v: View) {
        super.bindView(v)
        if (!isSubscribed(DATA_FLOW)) {
            addTagged(DATA_FLOW, startDataFlow())
        }
    }

    private fun startDataFlow() =
        (source?.loadData(Schedulers.io()) ?: loadEntities().subscribeOn(Schedulers.io()))
            .observeOn(AndroidSchedulers.mainThread())
            .concatMapCompletable { items -> proceedDataFlowChain(items) }
            .subscribe({}, { Timber.e(it) })

    /** The entities of a list-item model; none for other models. */
    protected fun ComponentModel<*, *>.getEntities(): List<EntityObject> =
        (this as? ListItemModel)?.getEntities()?.toList() ?: emptyList()

    protected fun DataSource.getEntities(): List<EntityObject> = entities.orEmpty()

    private companion object {
        const val DATA_FLOW = "dataFlow"
    }
}

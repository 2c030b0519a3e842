/*
 * Turns each collection change into a filtered, grouped list of item components. Entities pass
 * through an EntityTree and an authorization filter on a single background thread. They are
 * flattened into section headers plus group data, turned into components, and applied on the main
 * thread with recomputed decorations. Clicking an expandable item removes its entity from the tree
 * and fires expandTrigger, so the last entity list is filtered again. Header components go to the
 * replaceable headers, or into a fixed layout when header scrolling is disabled.
 */
package app.list

import android.content.Context
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.core.UserSessionManager
import app.eventlist.BaseListScreen
import app.eventlist.ListScreenHolder
import app.events.items.BaseListItem
import app.tree.EntityTree
import componentitem.ComponentItem as ClickedItem
import grouping.EntityGroup
import grouping.Grouper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import state.LoadState
import model.EntityObject
import paging.DataSource
import settings.SettingsManager
import timber.log.Timber
import ui.list2.DataAndComponents
import ui.list2.ListPresenter

class GroupedListComponent(
        listComponent: BaseListScreen,
        grouper: (List<EntityObject>) -> List<EntityGroup>,
        componentFactory: (List<EntityObject>) -> List<BaseListItem>,
        decoratorsFactory: (Context, List<EntityObject>) -> List<RecyclerView.ItemDecoration>
) : ListPresenter(listComponent, Grouper(grouper), componentFactory, decoratorsFactory) {
    private val EntityDataFactory: EntityTree = EntityTree()

    /**
     * Starts with a value so that the first subscription emits at once instead of waiting for a
     * click.
     */
    private val expandTrigger: BehaviorSubject<Unit> = BehaviorSubject.createDefault<Unit>(Unit)

    // v0 = observeOn, p0 = map
    private fun interceptEntities(entities: List<EntityObject>): Observable<List<EntityObject>> {
        // Each trigger emission re-runs the filter on the same captured list, and the upstream
        // switchMap replaces this stream when a new collection arrives.
        return expandTrigger
                .observeOn(Schedulers.single())
                .map { t: Unit? -> filterEntityTree(entities) }
    }

    private fun buildDataAndComponents(entities: List<EntityObject>): DataAndComponents {
        val data = ArrayList<EntityObject>()
        for (entityGroup in groupEntities(entities)) {
            // A group without a header contributes only its data; for example, a header plus three
            // entities yields four rows in that order.
            val header = entityGroup.sectionHeader?.toEntity(this.activity)
            data.addAll(listOfNotNull(header).plus(entityGroup.data ))
        }
        val components = turnIntoComponents(data)
        // Keeps the unflattened entities for decoration, while the components also include the
        // header rows.
        return DataAndComponents(entities, components)
    }

    private fun applyDataAndComponents(adapterHolder: ListScreenHolder, dac: DataAndComponents) {
        recomputeItemDecoration(adapterHolder, dac.entities)
        showComponents(dac.components)
    }

    private fun filterEntityTree(list: List<EntityObject>): List<EntityObject> {
        EntityDataFactory.setData(list)
        return filterByAuthorization(EntityDataFactory.data)
    }

    // Drops entities restricted to the other authorization state than the current one
    private fun filterByAuthorization(list: List<EntityObject>): List<EntityObject> {
        val isLoggedIn = UserSessionManager.current().isLoggedIn
        val wrongAuthStatusItems = ArrayList<EntityObject>()
        for (entity in list) {
            var shouldBeRemoved = false
            val hasAuthKey = entity.hasKey("isAuthorizedOnly") || entity.hasKey("isAnonymousOnly")
            val isAuthorized = entity.getBoolean("isAuthorizedOnly")
            val isAnonymous = entity.getBoolean("isAnonymousOnly")
            // An entity is dropped when it is marked authorized-only while logged out, or
            // anonymous-only while logged in. Entities with neither key always stay.
            if (hasAuthKey) {
                if (isAuthorized && !isLoggedIn || isAnonymous && isLoggedIn) {
                    shouldBeRemoved = true
                }
            }

            wrongAuthStatusItems.takeIf { shouldBeRemoved }?.add(entity)
        }
        // List subtraction removes by equality, so any entity equal to a dropped one is removed as
        // well.
        return list - wrongAuthStatusItems
    }

    // W0 = switchMap, p0 = map, v0 = observeOn, R0 = subscribe
    override fun subscribeCollectionChanges(vh: ListScreenHolder, modelFlow: DataSource) {
        val dispose = modelFlow.onCollectionChanged(listComponent.modelThread)
                .switchMap { this.interceptEntities(it) }
                .map { this.buildDataAndComponents(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dac: DataAndComponents -> this.applyDataAndComponents(vh, dac) }, { obj: Throwable? -> Timber.e(obj) })
        trackDisposable(dispose)
    }

    override fun applyExtraState(loadState: LoadState, vHolder: ListScreenHolder) {

    }

    override fun handleItemClick(item: ClickedItem, viewType: Int): Boolean {
        return if (item.component().canExpand()) {
            // The clicked entity is removed from the tree before the trigger fires so the next
            // filter pass reflects it. Returning true marks the click as handled.
            EntityDataFactory.removeItem(item.component().entity)
            expandTrigger.onNext(Unit)
            true
        } else {
            super.handleItemClick(item, viewType)
        }
    }

    override fun bindModelFlow(vh: ListScreenHolder, modelFlow: DataSource) {
        super.bindModelFlow(vh, modelFlow)
        vh.recyclerView.itemAnimator = DefaultItemAnimator()
        addComponentViews(vh)
    }

    fun addComponentViews(vh: ListScreenHolder) {
        if (!SettingsManager.get().isDisableMenuHeaderScroll) {
            replaceHeaders(listComponent.headerComponents)
        } else {
            val holderLayout = vh.nonScrollableHeaders
            val context = vh.root.context
            for (component in listComponent.headerComponents) {
                val view = component.getOrCreateView(context, holderLayout)
                // When nonScrollableHeaders is null, the views are still created but are not added
                // anywhere.
                if (holderLayout == null) {
                    continue
                }
                holderLayout.addView(view)
            }
        }
    }
}

/*
 * Builds list items per entity and caches a ComponentSpec for each entity id. Rebuilt items keep
 * their spec but take the current expanded state from ExpandInfoStorage. Rendering is handed to
 * GroupedListComponent along with this screen's grouping, wrapping and decoration functions. The
 * list refreshes whenever the user status changes, and under a PlainListComponent parent no specs
 * are made.
 */
package app.list

import android.content.Context
import android.util.SparseArray
import androidx.recyclerview.widget.RecyclerView
import app.component2.Component
import app.core.UserSessionManager
import app.eventlist.BaseListScreen
import app.events.items.BaseListItem
import app.tree.ExpandInfoStorage
import app.zalvero.DividerDecoration
import entitydata.EntityData
import io.reactivex.Observable
import listitems.ComponentItem
import listitems.ComponentSpec
import listitems.PlainComponentItem
import model.EntityObject
import model.ListItemModel
import theme.ThemeManager
import ui.list2.ListPresenter

open class EntityListComponent(obj: ListItemModel, component: Component?) : BaseListScreen(obj, component) {
    /**
     * Read from the parent component's model and defaults to false when there is no parent or no
     * key. It is then written into this screen's own model in init.
     */
    private val sleepUpdatersOnStart = component?.getComponentObject()?.getBoolean("SLEEP_UPDATERS_ON_START", false)
            ?: false
    private val componentCache = SparseArray<ComponentSpec?>()

    init {
        obj.putBoolean("SLEEP_UPDATERS_ON_START", sleepUpdatersOnStart)
    }

    override fun createItemViewModel(obj: ListItemModel): BaseListItem {
        val component = getParent()

        var componentSpec :ComponentSpec? = null
        if (component !is PlainListComponent) {
            val entityObject: EntityObject = obj.getEntity()
            val id = entityObject.id
            // A cache hit is copied with a fresh expanded flag, while a miss builds a new spec
            // from EntityData. Either way the result is stored back under the entity id.
            val cached = componentCache[id]
            if (cached != null) {
                componentSpec = cached.copy(expanded = ExpandInfoStorage().isExpanded(entityObject))
            }
            if (componentSpec == null) {
                componentSpec = ComponentSpec.create(EntityData(entityObject))
            }
            componentCache.put(id, componentSpec)
        }
        return createComponentFor(obj, getParent(), componentSpec, sleepUpdatersOnStart)
    }

    public override fun createItemDecorations(ctx: Context, entities: List<EntityObject>) :List<RecyclerView.ItemDecoration> {
        val color = ThemeManager.get().getColor2(ThemeManager.ColorType.SEPARATE_BASE_COLOR)
        // A single DividerDecoration in the theme's separate-base color, independent of the entity
        // list passed in.
        return listOf(DividerDecoration(1, color))
    }

    // D = distinctUntilChanged, p0 = map, t0 = merge
    override fun refreshTriggers(): Observable<Unit> {
        // distinctUntilChanged drops repeated equal statuses, so only a real change of user status
        // triggers a refresh.
        val triggers = listOfNotNull(
                UserSessionManager.current().observeUserStatus()
                .distinctUntilChanged()
                .map { Unit }
        )
        return Observable.merge(triggers)
    }

    override fun createListViewFlow(): ListPresenter {
        return GroupedListComponent(this, this::groupEntities, this::wrapEntities, this::createItemDecorations)
    }

    companion object ComponentFactory {
        fun createComponentFor(itemObj: ListItemModel, parent: Component?, spec: ComponentSpec? = null, sleeping: Boolean = false): BaseListItem {
            if (parent is PlainListComponent) {
                return PlainComponentItem(itemObj, parent, sleeping)
            }
            return ComponentItem(itemObj, parent, spec, sleeping)
        }
    }
}

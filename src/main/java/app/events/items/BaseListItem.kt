package app.events.items

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.component2.BaseComponent
import app.component2.Component
import app.feed.RowViewProvider
import app.fastitem.FastItem
import app.holders.ItemHolder
import app.navigation.ActionFactory
import com.mikepenz.fastadapter.listeners.ClickEventHook
import model.Action
import model.ComponentModel
import model.EntityObject
import model.ListItemModel
import ui.list2.ListPresenter

/**
 * One row of an entity list: a component over the entity of its model. Subclasses inflate the row
 * in [createView] (or [createItemView]) and fill it in [bindData]; a click opens
 * [resolveClickTarget] through [openTarget].
 *
 * Rows are identified by their entity's [EntityObject.generatedId], so an updated entity replaces
 * the row of the same entity.
 */
abstract class BaseListItem(obj: ComponentModel<*, *>?, parent: Component?) :
    BaseComponent(obj ?: ListItemModel(), parent) {

    /** The entity shown in this row. */
    val entity: EntityObject
        get() = getComponentObject().getEntity()

    val itemData: EntityObject
        get() = entity

    val itemEntity: EntityObject
        get() = entity

    val rawData: EntityObject
        get() = entity

    fun getEntityObject(): EntityObject = entity

    fun entity(): EntityObject = entity

    val identifier: Long
        get() = entity.generatedId.toLong()

    /** The holder of the row's views that [bindData] gets. */
    open fun createHolder(view: View): ItemHolder = ItemHolder(view)

    /** Binds the row's data to [holder]; [selected] tells whether the row is selected. */
    open fun bindData(ctx: Context, holder: ItemHolder, bundle: Bundle?, selected: Boolean) {
        bindViewHolder(ctx, holder, selected)
    }

    /** Applies the selection state to the row; nothing by default. */
    open fun bindViewHolder(ctx: Context, holder: ItemHolder, selected: Boolean) {
    }

    /** Shows [checked] on the row's favourite box, when the holder exposes one. */
    fun setCheckedState(holder: ItemHolder, checked: Boolean) {
        ((holder as? RowViewProvider)?.view as? CompoundButton)?.isChecked = checked
    }

    fun bindView(ctx: Context, holder: ItemHolder) {
        bindData(ctx, holder, null, false)
    }

    override fun createView(ctx: Context, group: ViewGroup?): View = createItemView(ctx, group)

    open fun createItemView(ctx: Context, parent: ViewGroup?): View = View(ctx)

    /** The action a click on the row dispatches; the entity's own screen by default. */
    open fun resolveClickTarget(): Action? = ActionFactory.entityAction(entity)

    open fun openTarget() {
        resolveClickTarget()?.let { dispatchAction(it) }
    }

    /** Click hooks this row adds to the list; none by default. */
    open fun buildFlowItems(flow: ListPresenter): List<ClickEventHook<FastItem>> = emptyList()

    /** Sets the row's span in a staggered grid; one column by default. */
    open fun applySpan(view: View, params: StaggeredGridLayoutManager.LayoutParams) {
        params.isFullSpan = false
    }

    /** The change payload when [other] replaces this row; null rebinds the whole row. */
    open fun getChangePayload(other: BaseListItem): Bundle? = null
}

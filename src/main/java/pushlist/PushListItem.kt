/*
 * A list row for one push, whose display values are computed once from its model when the item is
 * constructed. bindData writes those values into the row's PushItemBinding. Equality compares only
 * those values, so two items showing the same title, date and color count as equal. The item's
 * flow items add the action-icon and whole-row click hooks to the base ones.
 */
package pushlist

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.R
import app.component2.Component
import app.databinding.PushItemBinding
import app.events.items.BaseListItem
import app.model.ClickTarget
import model.ComponentModel
import app.ticket.Push
import app.holders.ItemHolder
import ui.list2.ListPresenter

class PushListItem(obj: ComponentModel<*, *>, m: Component?) : BaseListItem(obj, m) {
    private val vm = ListPushVm.create(Push(pushModel()), context)

    override fun buildFlowItems(flow: ListPresenter) =
            super.buildFlowItems(flow) +  PushItemAdapter(flow) + PushClickAdapter(flow)

    override fun bindData(ctx: Context, parentHolder: ItemHolder, bundle: Bundle?, selected: Boolean) {
        super.bindData(ctx, parentHolder, bundle, selected)
        val d = parentHolder.dataBinding as PushItemBinding
        d.title.text = vm.title
        d.date.text = vm.date
        d.date.setTextColor(ContextCompat.getColor(ctx, vm.textColor))
    }

    override fun createView(context: Context, group: ViewGroup?): View {
        return LayoutInflater.from(context).inflate(R.layout.component_push_list_item, group, false)
    }

    override fun equals(other: Any?) = other is PushListItem && other.vm == vm

    override fun resolveClickTarget(): ClickTarget? = null
}

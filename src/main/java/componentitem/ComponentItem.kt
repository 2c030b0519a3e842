package componentitem

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.events.items.BaseListItem
import app.holders.ItemHolder
import com.mikepenz.fastadapter.items.ModelAbstractItem

/**
 * The list row of one [BaseListItem]. The row takes its id from the item's entity, so the diff
 * matches an updated entity with its old row, and its view comes from the item itself.
 */
class ComponentItem(model: BaseListItem) :
    ModelAbstractItem<BaseListItem, ComponentItem.ViewHolder>(model) {

    override var identifier: Long
        get() = model.identifier
        set(_) {}

    override val type: Int
        get() = model.javaClass.name.hashCode()

    override val layoutRes: Int
        get() = 0

    /** Whether the row shows as checked; the row's selection state. */
    var isChecked: Boolean
        get() = isSelected
        set(value) {
            isSelected = value
        }

    /** The id of the row's entity. */
    val entityId: Int
        get() = model.entity.id

    override fun createView(ctx: Context, parent: ViewGroup?): View = model.createView(ctx, parent)

    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v, model.createHolder(v))

    /** Binds the item as a component, then its row data. */
    override fun bindView(holder: ViewHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)
        model.bindView(holder.itemView)
        model.bindView(holder.itemView.context, holder.row)
    }

    /** [row] is the item's own holder of the row's views (rows of one type share the item class). */
    class ViewHolder(itemView: View, val row: ItemHolder = ItemHolder(itemView)) : RecyclerView.ViewHolder(itemView)
}

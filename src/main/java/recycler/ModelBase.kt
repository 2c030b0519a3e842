package recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.IItemVHFactory
import com.mikepenz.fastadapter.items.BaseItem

/**
 * A FastAdapter row over a viewmodel [model]: the subclass names its layout, its id and how its
 * holder is built from the inflated view. Rows of one layout share one view type.
 */
abstract class ModelBase<VM, VH : RecyclerView.ViewHolder>(val model: VM) : BaseItem<VH>(), IItemVHFactory<VH> {

    abstract val vm: VM

    abstract val layoutId: Int

    abstract var id: Long

    abstract fun createHolder(v: View): VH

    open fun bind(holder: VH, payloads: List<Any>) {
    }

    override var identifier: Long
        get() = id
        set(value) {
            id = value
        }

    override val type: Int
        get() = layoutId

    override fun getViewHolder(parent: ViewGroup): VH {
        return createHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
    }

    override fun bindView(holder: VH, payloads: List<Any>) {
        super.bindView(holder, payloads)
        bind(holder, payloads)
    }
}

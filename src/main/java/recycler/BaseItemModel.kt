package recycler

import adapter.BaseViewHolder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mikepenz.fastadapter.IItemVHFactory
import com.mikepenz.fastadapter.items.BaseItem

/**
 * A list row for FastAdapter built from a [model]: the subclass names its layout, its id and
 * its holder; binding hands the model to the holder. Rows of one layout share one view type.
 */
abstract class BaseItemModel<M, H : BaseViewHolder<M, *>>(val model: M) : BaseItem<H>(), IItemVHFactory<H> {

    abstract fun getLayoutRes(): Int

    abstract fun getItemId(): Long

    abstract fun setItemId(id: Long)

    abstract fun createViewHolder(v: View): H

    /** What changed against [other], the newer row with the same id; null redraws the whole row. */
    open fun getChangePayload(other: BaseItemModel<*, *>): Bundle? = null

    open fun onBindViewHolder(holder: H, payloads: List<Any>) {
        holder.bind(model)
    }

    override var identifier: Long
        get() = getItemId()
        set(value) = setItemId(value)

    override val type: Int
        get() = getLayoutRes()

    override fun getViewHolder(parent: ViewGroup): H {
        return createViewHolder(LayoutInflater.from(parent.context).inflate(getLayoutRes(), parent, false))
    }

    override fun bindView(holder: H, payloads: List<Any>) {
        super.bindView(holder, payloads)
        onBindViewHolder(holder, payloads)
    }
}

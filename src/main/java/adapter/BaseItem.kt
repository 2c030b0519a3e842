package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.IItemVHFactory
import com.mikepenz.fastadapter.items.BaseItem as FastBaseItem

/**
 * A FastAdapter row built from a [model]: the subclass names its layout and its holder; rows of
 * one layout share one view type. Its id starts as the model's hash.
 */
abstract class BaseItem<M, H : RecyclerView.ViewHolder>(val model: M) : FastBaseItem<H>(), IItemVHFactory<H> {

    private var itemId: Long = model?.hashCode()?.toLong() ?: -1L

    abstract fun getLayoutRes(): Int

    abstract fun createHolder(v: View): H

    /** Fills [holder]; subclasses call super and then bind their model. */
    open fun bind(holder: H, payloads: List<Any>) {}

    open fun setStableId(stableId: Long) {
        itemId = stableId
    }

    open fun getStableId(): Long = itemId

    override var identifier: Long
        get() = getStableId()
        set(value) = setStableId(value)

    override val type: Int
        get() = getLayoutRes()

    override fun getViewHolder(parent: ViewGroup): H =
        createHolder(LayoutInflater.from(parent.context).inflate(getLayoutRes(), parent, false))

    override fun bindView(holder: H, payloads: List<Any>) {
        super.bindView(holder, payloads)
        bind(holder, payloads)
    }
}

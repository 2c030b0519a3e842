package app.list

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A list row built from a [model], shown by an [app.list.adapter.ItemListAdapter]: the subclass
 * names its layout, its id and its holder, and binds the holder.
 */
abstract class ModelItem<M, VH : RecyclerView.ViewHolder>(private val model: M) {

    fun getModel(): M = model

    abstract fun getIdentifier(): Long

    abstract fun setIdentifier(h: Long)

    abstract fun getLayoutResId(): Int

    abstract fun createViewHolder(v: View): VH

    /** What changed against [other], the row with the same id in the other list; null redraws all. */
    open fun getChangePayload(other: ModelItem<*, *>): Bundle? = null

    /** Fills [holder]; [payloads] holds the change payloads of a partial redraw, else is empty. */
    open fun bindViewHolder(holder: VH, payloads: List<Any>) {}

    override fun equals(other: Any?): Boolean = other is ModelItem<*, *> && other.model == model

    override fun hashCode(): Int = model?.hashCode() ?: 0
}

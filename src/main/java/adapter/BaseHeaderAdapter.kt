package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter of one header row, inflated from [layoutId] and bound with [data]. [itemPosition] is
 * where the header stands in the list it heads.
 */
abstract class BaseHeaderAdapter<T, VH : BaseHeaderViewHolder<T, *>>(val itemPosition: Int) :
    RecyclerView.Adapter<VH>() {

    abstract val layoutId: Int

    /** What the header shows; setting it rebinds the header. */
    var data: T? = null
        set(value) {
            field = value
            notifyItemChanged(0)
        }

    abstract fun createViewHolder(dataBinding: ViewDataBinding): VH

    override fun getItemCount(): Int = 1

    override fun getItemViewType(position: Int): Int = layoutId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), layoutId, parent, false)
        return createViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(data)
    }
}

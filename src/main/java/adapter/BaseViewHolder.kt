package adapter

import android.content.Context
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * A row holder over a data-binding layout: the binding's root is the item view, and [bind] keeps
 * the row's current model. Subclasses call super.bind and then fill the binding.
 */
open class BaseViewHolder<T, Binding : ViewDataBinding>(val binding: Binding) :
    RecyclerView.ViewHolder(binding.root) {

    /** The model last bound; null until the first [bind]. */
    var model: T? = null
        private set

    /** The context of the row's view. */
    val context: Context
        get() = itemView.context

    open fun bind(model: T) {
        this.model = model
    }
}

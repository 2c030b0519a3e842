package adapter

import androidx.databinding.ViewDataBinding

/** A row holder that fills its data-binding layout from a model of type [T]. */
open class BaseHolder<T, Binding : ViewDataBinding>(binding: Binding) :
    BaseViewHolder<T, Binding>(binding) {

    /** Binds the model of [item], the row this holder shows. */
    fun bindItem(item: BaseItem<T, *>, payloads: List<Any>) {
        bind(item.model)
    }
}

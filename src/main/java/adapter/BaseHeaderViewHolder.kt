package adapter

import androidx.databinding.ViewDataBinding

/** The holder of a list header: its data may be null until the header has something to show. */
open class BaseHeaderViewHolder<T, Binding : ViewDataBinding>(binding: Binding) :
    BaseViewHolder<T?, Binding>(binding)

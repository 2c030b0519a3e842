package app.ui.viewholders

import adapter.BindingViewHolder
import databinding.ItemHeaderBinding
import y40.u_2

/**
 * Relies entirely on the base binding behaviour and adds no bind logic of its own.
 */
class HeaderViewHolder(binding: ItemHeaderBinding) : BindingViewHolder<u_2, ItemHeaderBinding>(binding)

/*
 * Binds a header row that carries no model data.
 */
package app.ui.viewholders

import adapter.BindingViewHolder
import databinding.ItemHeaderBinding
import kotlin.Unit

class HeaderViewHolder(binding: ItemHeaderBinding) : BindingViewHolder<Unit, ItemHeaderBinding>(binding)

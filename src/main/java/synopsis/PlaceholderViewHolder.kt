/*
 * Placeholder row holder; its Unit model means no synopsis data.
 */
package synopsis

import databinding.PlaceholderItemBinding
import adapter.BaseViewHolder

class PlaceholderViewHolder(binding: PlaceholderItemBinding) : BaseViewHolder<Unit, PlaceholderItemBinding>(binding)

/*
 * Header row holder; its Unit model means no synopsis data.
 */
package synopsis

import databinding.HeaderItemBinding
import adapter.BaseViewHolder

class HeaderViewHolder(binding: HeaderItemBinding) : BaseViewHolder<Unit, HeaderItemBinding>(binding)

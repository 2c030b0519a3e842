/*
 * Footer row holder; its Unit model means no synopsis data.
 */
package synopsis

import databinding.FooterItemBinding
import adapter.BaseViewHolder

class FooterViewHolder(binding: FooterItemBinding) : BaseViewHolder<Unit, FooterItemBinding>(binding)

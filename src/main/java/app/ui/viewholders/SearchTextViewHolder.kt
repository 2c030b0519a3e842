/*
 * Binds a String model by passing it to the binding's text variable.
 */
package app.ui.viewholders

import adapter.BindingViewHolder
import databinding.ItemSearchTextBinding

class SearchTextViewHolder(binding: ItemSearchTextBinding) : BindingViewHolder<String, ItemSearchTextBinding>(binding) {
    override fun bind(model: String) {
        // The base bind runs first, then the text is set.
        super.bind(model)
        binding.setText(model)
    }
}

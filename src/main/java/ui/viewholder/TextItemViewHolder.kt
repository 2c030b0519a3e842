/*
 * Binds a TextItem to its row, putting the text and the count (converted to a string) into two
 * views.
 */
package ui.viewholder

import adapter.BaseViewHolder
import databinding.TextItemBinding
import model.TextItem

class TextItemViewHolder(binding: TextItemBinding) :
    BaseViewHolder<TextItem, TextItemBinding>(binding) {

    override fun bind(model: TextItem) {
        binding.textView.setText(model.text)
        binding.countView.setText(model.count.toString())
    }
}

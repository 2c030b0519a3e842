/*
 * View holder for an alphabetic section header that writes the given letter string into
 * dividerText.
 */
package ui.alphabet

import adapter.BaseHolder
import databinding.ItemAlphabeticDividerBinding

class AlphabeticDividerHolder(binding: ItemAlphabeticDividerBinding) :
  BaseHolder<String, ItemAlphabeticDividerBinding>(binding) {

  override fun bind(model: String) {
    super.bind(model)
    binding.dividerText.text = model
  }
}

/*
 * List item for one alphabetic section header, which pairs the divider layout with
 * AlphabeticDividerHolder.
 */
package ui.alphabet

import adapter.BaseItem
import android.view.View
import androidx.databinding.DataBindingUtil
import databinding.ItemAlphabeticDividerBinding
import res.LayoutIds

class AlphabeticDividerItem(letter: String) : BaseItem<String, AlphabeticDividerHolder>(letter) {

  /**
   * The default stable id is the letter's hash, so the same letter gets the same id each time the
   * list is rebuilt; setStableId can overwrite it.
   */
  private var stableId: Long = letter.hashCode().toLong()

  override fun getLayoutRes(): Int = LayoutIds.item_alphabetic_divider

  override fun createHolder(v: View): AlphabeticDividerHolder {
    // The view must come from a data-binding layout, or the !! throws.
    return AlphabeticDividerHolder(DataBindingUtil.bind<ItemAlphabeticDividerBinding>(v)!!)
  }

  override fun bind(holder: AlphabeticDividerHolder, payloads: List<Any>) {
    super.bind(holder, payloads)
    holder.bindItem(this, payloads)
  }

  override fun setStableId(stableId: Long) {
    this.stableId = stableId
  }

  override fun getStableId(): Long {
    return stableId
  }

  /**
   * Equality depends only on the letter, so two dividers with the same text compare equal.
   */
  override fun equals(other: Any?): Boolean {
    return other is AlphabeticDividerItem && other.model == this.model
  }
}

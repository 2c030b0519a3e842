/*
 * List row bound to the add-more layout, carrying a click callback that does nothing by default.
 */
package app.instancelist

import app.R
import app.databinding.ItemInstanceAddMoreBinding
import app.profile2.BindingItem

class AddMoreItem (
    val onClick: () -> Unit = {}
) : BindingItem<ItemInstanceAddMoreBinding>() {

    override val layoutRes: Int get() {
        return R.layout.item_instance_add_more
    }

}

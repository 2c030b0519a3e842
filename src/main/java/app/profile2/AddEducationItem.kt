/*
 * Defines the list row that adds a new education entry, rendered from one fixed layout and holding
 * an optional click callback.
 */
package app.profile2

import d2.ItemMyProfileAddNewEducationBinding
import m1.R

class AddEducationItem @JvmOverloads constructor(val onAddNewEducationClick: () -> Unit = {})
    : BindingItem<ItemMyProfileAddNewEducationBinding>() {

    private val layoutId: Int = R.layout.item_my_profile_add_new_education

    override val layoutRes: Int get() {
        return layoutId
    }
}

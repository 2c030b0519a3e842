/*
 * Profile row with no input of its own. It is always valid, and it only keeps the required value
 * and the changed flag that the other profile items also expose.
 */
package app.profile2

import app.R
import app.databinding.ItemMyProfileCheckYourDataBinding

internal class CheckYourDataItem: BindingItem<ItemMyProfileCheckYourDataBinding>(), ProfileItem {

    override val layoutRes: Int
        get() = R.layout.item_my_profile_check_your_data

    private var wrongValue = false

    val wrongFlag = ObservableBool()
    private var wrong by wrongFlag

    override var required: Boolean get() = wrongValue; set(required) {
        wrongValue = required
    }

    override fun setChanged(changed: Boolean) {
        wrong = changed
    }

    fun isRequired() = wrongValue

    override fun isValid() = true
}

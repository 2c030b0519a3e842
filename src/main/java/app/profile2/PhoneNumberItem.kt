/*
 * Profile row for a phone number entered through the ccp view linked to an edit text. The
 * displayed number is always stored with a leading plus. When ccp reports a valid number that
 * differs from the stored one, the row saves it and passes ccp's full number to onTextChangedThis.
 * Validity is whatever ccp last reported.
 */
package app.profile2

import android.view.View
import app.R
import app.databinding.ItemMyProfilePhoneBinding

internal class PhoneNumberItem(
    val title: String,
    private val phone: String,
    val onTextChangedThis: (String) -> Unit
) : BindingItem<ItemMyProfilePhoneBinding>(), SelectableItem, ProfileItem {

    override val layoutRes: Int
        get() = R.layout.item_my_profile_phone

    private var wrongValue = false

    val countryFlag = ObservableBool()
    /**
     * setChanged writes countryFlag, because wrong is delegated to it.
     */
    private var wrong by countryFlag

    val editableFlag = ObservableBool()

    val validFlag = ObservableBool()

    /**
     * Declared before the init block so that it already exists when updatePhone runs there.
     */
    val phoneText = ObservableStringValue()

    init {
        updatePhone(phone)
    }

    val showErrorFlag = ObservableBool()

    override fun bindView(holder: BindingViewHolder<ItemMyProfilePhoneBinding>, payloads: List<Any>) {
        super.bindView(holder, payloads)
        val ccp = holder.binding.ccp
        ccp.setPhoneNumberValidityChangeListener {
            validFlag.set(it)
            val fullNumber = ccp.fullNumber
            // Adding a plus to ccp's number, stripped of any plus, lets "123" and "+123" compare
            // equal, so an unchanged number is not reported again.
            if (it && phoneText.current != "+" + fullNumber.removePrefix("+")) {
                updatePhone(fullNumber)
                onTextChangedThis(fullNumber)
            }
        }
    }

    override fun getViewHolder(v: View): BindingViewHolder<ItemMyProfilePhoneBinding> {
        val holder = super.getViewHolder(v)
        // Registered once per view holder, linking ccp to the field it reads numbers from.
        holder.binding.ccp.registerCarrierNumberEditText(holder.binding.editText)
        return holder
    }

    fun updatePhone(phone: String) {
        // For example, "123" becomes "+123", while "+123" stays as it is.
        phoneText.current = if (!phone.startsWith("+")) "+$phone" else phone
    }

    override var required: Boolean get() = wrongValue; set(required) {
        wrongValue = required
    }

    override fun setEditable(editable: Boolean) {
        // A blank initial phone ties the error to the editable state. Otherwise the error is
        // hidden; in both cases the field's editability follows the argument.
        if (phone.isBlank()) {
            showErrorFlag.current = editable
            editableFlag.current = editable
        } else {
            showErrorFlag.current = false
            editableFlag.current = editable
        }
    }

    override fun setChanged(changed: Boolean) {
        wrong = changed
    }

    fun isRequired() = wrongValue

    override fun isValid() = validFlag.current
}

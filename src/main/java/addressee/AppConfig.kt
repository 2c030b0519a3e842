package addressee

import app.push.PushFormatter
import app.push.PushWorkshopComponent
import databinding.ComponentPushWorkshopAddresseeOptionBinding
import pushmodel.Push
import pushoption.PushWorkshopAdditionalOptionVm
import res.StringIds
import views.setVisible

/**
 * The addressee option of the push workshop: a tap on the row opens it, where the push can be
 * sent to all users; the row shows the addressees as PushFormatter describes them.
 */
class AppConfig(
    host: PushWorkshopComponent,
    onSave: (PushWorkshopAdditionalOptionVm) -> Unit
) : PushWorkshopAdditionalOptionVm(host, onSave) {

    private lateinit var binding: ComponentPushWorkshopAddresseeOptionBinding
    private var allUsers = false

    /** Whether the addressee choice is open. */
    var isOpen: Boolean = false
        private set

    fun bind(binding: ComponentPushWorkshopAddresseeOptionBinding) {
        this.binding = binding
        binding.title.setText(StringIds.push_option_addressees)
        binding.root.setOnClickListener { setOpen(!isOpen) }
        binding.allUsers.setOnCheckedChangeListener { _, checked ->
            if (checked != allUsers) {
                allUsers = checked
                save()
            }
        }
        setOpen(false)
    }

    private fun setOpen(open: Boolean) {
        isOpen = open && isEditable
        binding.allUsers.setVisible(isOpen)
    }

    override fun bindPush(push: Push) {
        allUsers = push.isAllUsers
        binding.allUsers.isChecked = allUsers
        binding.value.text = PushFormatter.describe(push)
    }

    override fun persistPush(push: Push) {
        push.isAllUsers = allUsers
    }
}

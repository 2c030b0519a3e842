/*
 * Shows one AccessTransaction as a row in the item_access_transaction layout. The name is looked
 * up from the access user's full name first, then from the repository user's display name, and
 * finally falls back to the transaction URL. The item type picks a place or event icon next to the
 * item name, and the status picks a sent or not-sent icon next to the name. The date text is
 * formatted once per item from the transaction timestamp, using a formatter shared by all items.
 */
package app.access

import androidx.core.content.ContextCompat
import app.R
import app.databinding.ItemAccessTransactionBinding
import app.profile2.BindingItem
import repository.EntityRepository
import app.utils.toDateTime
import app.ui.setTextOrGone
import users.User
import base.appContext
import app.bindings.context
import biz.i20.campuzcore.ng.engine.component.access.AccessInteractor
import biz.i20.campuzcore.ng.engine.component.access.AccessStatus
import org.threeten.bp.format.DateTimeFormatter

class AccessTransactionItem(val transaction: AccessTransaction) :
    BindingItem<ItemAccessTransactionBinding>() {
    override val layoutRes: Int = R.layout.item_access_transaction

    /**
     * Date of the transaction
     */
    private val date: String by lazy {
        // The date string is computed on the first bind only, and later rebinds of the same item
        // reuse it.
        dateFormatter.format(toDateTime(transaction.timestamp))
    }

    private fun resolveName(): String? {
        // Each lookup returns null for a blank name, so a user whose name is empty falls through
        // to the next source.
        return findAccessUserName() ?: findUserName() ?: transaction.url
    }

    private fun findAccessUserName() =
        AccessInteractor.instance.findUserById(transaction.contentId)?.fullName?.takeUnless { it.isBlank() }

    private fun findUserName() = EntityRepository.instance
        .findEntity(
            "user",
            transaction.contentId
        )
        ?.let { User(it) }?.displayName?.takeUnless { it.isBlank() }


    override fun bind(binding: ItemAccessTransactionBinding, payloads: List<Any>) {
        super.bind(binding, payloads)
        // Set user/entity name
        binding.name.text = resolveName()

        // Access item type icon and name
        val itemType = transaction.item

        val itemName = itemType?.itemName

        // Item type icon
        val icon = when (itemType?.itemType) {
            "place" -> R.drawable.ic_access_place
            "event" -> R.drawable.ic_access_time
            else -> null
        }?.let {
            // Only "place" and "event" get an icon; any other or missing item type clears the
            // leading drawable.
            ContextCompat.getDrawable(binding.context, it)
        }


        binding.item.setTextOrGone(itemName)
        binding.item.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)

        // Date
        binding.datetime.setTextOrGone(date)

        // Status
        val statusIcon = when (transaction.status) {
            // Only SENT shows the sent icon; PENDING, NOT_SENT and any other status show the
            // not-sent icon.
            AccessStatus.SENT -> R.drawable.ic_transaction_sent
            else -> R.drawable.ic_transaction_not_sent
        }.let {
            ContextCompat.getDrawable(binding.context, it)
        }
        binding.name.setCompoundDrawablesWithIntrinsicBounds(statusIcon, null, null, null)
    }

    companion object {
        /**
         * The pattern is read once from a string resource, when the companion is first used.
         */
        private val dateFormatter: DateTimeFormatter =
            DateTimeFormatter.ofPattern(
                appContext()
                    .getString(R.string.item_access_transaction_date_format)
            )
    }
}

/*
 * Turns the interactor's links into list items, flags rows whose type failed validation, and
 * handles delete, edit and add events from item hooks. Adds and deletes change the interactor and
 * then rebuild the items. Edits only change the interactor, so item data keeps its earlier text
 * until the next rebuild. Adding goes through a bottom sheet of types not yet shown, and a
 * separate footer adapter holds the add button.
 */
package myprofile.socials

import adapterdiff.ItemDiffUtil
import adapters.ListItemAdapter
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.zalvero.IntentHelper
import app.profile.links.AddSocialLinkEventHook
import app.profile.links.AddSocialLinkItem
import res.StringIds
import app.ticket.SocialLink.SocialLinkType
import bottomsheet.BottomSheetOption
import bottomsheet.OptionsBottomSheet
import diffcallbacks.DefaultDiffCallback
import eventhooks.ItemEventHook
import myprofile.socials.socialitem.DeleteItemComponent
import myprofile.socials.socialitem.EditItemComponent
import myprofile.socials.socialitem.EditProfileSocialLinkData
import myprofile.socials.socialitem.EditProfileSocialLinkItem

class SocialLinksPresenter(
    private val activity: FragmentActivity,
    private val interactor: SocialLinksInteractor,
) {

    /**
     * Set only through updateValidation and never cleared, so a row stays flagged until a later
     * result replaces this one.
     */
    var validateResult: ValidateResult? = null
        private set

    private val items = ListItemAdapter<EditProfileSocialLinkItem>()
    /**
     * Starts with a single add button item; addSocialLink may later empty it.
     */
    private val footerItems = ListItemAdapter<AddSocialLinkItem>().apply { add(listOf(AddSocialLinkItem())) }

    init {
        // Fills the list once on construction, when no row is flagged yet.
        refreshItems()
    }

    fun updateValidation(validateResult: ValidateResult) {
        this.validateResult = validateResult
        refreshItems()
    }

    fun getFooterItems() : ListItemAdapter<AddSocialLinkItem> {
        return footerItems
    }

    fun getItems(): ListItemAdapter<EditProfileSocialLinkItem> {
        return items
    }

    /**
     * Each hook forwards its event to the matching private handler below.
     */
    fun getItemComponents(): List<ItemEventHook<*>> {
        return listOf(
            DeleteItemComponent(::onItemDelete),
            EditItemComponent(::onItemEdit),
            AddSocialLinkEventHook(::onAddClick),
        )
    }

    fun showRequiredError() {
        Toast
            .makeText(activity, StringIds.error_socials_are_required, Toast.LENGTH_SHORT)
            .show()
    }

    fun onAddClick() {
        showTypePicker()
    }

    /**
     * Types that are not shown in the list yet.
     */
    private fun getCurrentTypes(): List<SocialLinkType> {
        val typesSocialLinkTypes = interactor.getAvailableTypes()
        // Reads the shown adapter items rather than the interactor, so it depends on refreshItems
        // having run after each add or remove. Example: with five enum types and two shown, three
        // remain.
        val currentTypes = items.itemList
            .map { it.data.type }
        return (typesSocialLinkTypes - currentTypes)
    }

    private fun addType(type: SocialLinkType) {
        interactor.addLink(type)
        refreshItems()
    }

    private fun showTypePicker() {
        val options = getCurrentTypes()
            .map { type ->
                BottomSheetOption(
                    titleRes = IntentHelper.getSocialTitleRes(type),
                    onOptionSelected = { addSocialLink(type) }
                )
            }
        OptionsBottomSheet()
            .setOptions(options)
            .show(activity.supportFragmentManager)
    }

    private fun refreshItems() {
        val items = interactor.getSocialLinks()
            .mapNotNull {
                // Untyped entries get no row.
                val type = it.type ?: return@mapNotNull null
                // isInvalid is false until a validation result exists, then true when the type is
                // among its errors.
                EditProfileSocialLinkData(
                    type = type,
                    link = it.editLink,
                    isInvalid = this.validateResult?.errors?.contains(type) ?: false
                )
            }
            .map { EditProfileSocialLinkItem(it) }
        ItemDiffUtil.setItemsWithCallback(this.items, items, DefaultDiffCallback(), false)
    }

    private fun onItemDelete(
        eventData: EditProfileSocialLinkItem,
    ) {
        interactor.removeLink(eventData.data.type)
        refreshItems()
    }

    private fun onItemEdit(
        eventData: EditProfileSocialLinkItem,
        text: String
    ) {
        // No refresh follows, so the item's data keeps the earlier link text.
        interactor.updateLink(eventData.data.type, text)
    }

    private fun addSocialLink(type: SocialLinkType) {
        // The add button is hidden once no type is left to pick
        val footerItems = if(getCurrentTypes().isEmpty()) {
            emptyList()
        } else {
            listOf(AddSocialLinkItem())
        }
        ItemDiffUtil.setItems(this.footerItems, footerItems)
        // Adding the entry and rebuilding shrinks what getCurrentTypes returns for the next
        // picker.
        addType(type)
    }
}

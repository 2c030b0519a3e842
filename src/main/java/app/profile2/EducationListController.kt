/*
 * Keeps the editable list of education entries for a profile screen in step with the user's stored
 * educations and with the draft profile. reload rebuilds everything from userInfo(). Each entry is
 * made by createItem, which also appends its UserEducation to the draft. Every add or remove
 * changes educations first and then pushes it into items through updateItems. The shared count
 * value is handed to each item, and institution picks go back to whichever item last asked for
 * one.
 */
package app.profile2

import adapter.ListItem
import ui.dialog.Dialogs
import diff.ItemDiff as AppConfig
import entity.Institution
import observable.ItemList
import res.StringIds
import user.UserInfo

class EducationListController(private val component: ProfileComponent,
                              private val userInfo: () -> UserInfo.Profile,
                              private val pendingUserProfile: ProfileDraft) {

    val items = ItemList<UserEducationItem>()
    val sections = ItemList<ListItem<*>>()
    private val overallItemCountValue = ObservableIntValue()
    /**
     * Writes go through overallItemCountValue, so every item given that value in createItem sees
     * each change.
     */
    private var overallItemCount: Int by overallItemCountValue

    val educations = mutableListOf<UserEducationItem>()
    var isAttached = false
    var isAddEmptyEnabled = false

    private var selectedItem: UserEducationItem? = null

    init {
        // isAttached is still false here, so this call returns at once; the list is built only by
        // a later reload after isAttached is set.
        reload()
    }

    val profile: ProfileComponent
        get() = component

    fun reload() {
        if (!isAttached) return

        overallItemCount = 0

        // The draft's education list is emptied too, so repeated reloads don't leave duplicate
        // entries there.
        sections.clear()
        educations.clear()
        items.clear()
        pendingUserProfile.education.clear()

        sections.addAll(arrayOf<ListItem<*>>(
                AddEducationItem(::addNewEducation)))

        // When there are no stored educations, one blank entry is added so the user starts with a
        // form; it gets position 1.
        if (isAddEmptyEnabled && userInfo().educations.isEmpty()) {
            addNewEducation()
        }

        // Stored entries take position index + 1, so the first stored education shows as 1.
        userInfo().educations.forEachIndexed { index, profile ->
            educations += createItem(index, UserEducation.fromDto(profile))
            overallItemCount++
        }

        updateItems()
    }

    private fun selectItem(userEducationItem: UserEducationItem) {
        this.selectedItem = userEducationItem
        // The component gets the current institution; its answer comes back through
        // onInstitutionSelected, which uses selectedItem.
        component.pickEducation(userEducationItem.pendingEducation.level)
    }

    private fun removeEducation(userEducationItem: UserEducationItem) {
        val education = userEducationItem.pendingEducation
        // An entry with no institution and no years is dropped at once; any filled field asks for
        // confirmation first, and cancel leaves everything as it is.
        if (education.level == null
                && education.score == null
                && education.maxScore == null) {
            removeItem(userEducationItem)
        } else {
            Dialogs.messageResDialog(profile.activity,
                    StringIds.component_my_profile_user_education_are_you_sure_to_remove_education)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        removeItem(userEducationItem)
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
        }
    }

    private fun removeItem(userEducationItem: UserEducationItem) {
        educations.remove(userEducationItem)
        // Removing from both lists undoes what createItem added.
        pendingUserProfile.education.remove(userEducationItem.pendingEducation)
        overallItemCount--
        updateItems()
    }

    fun onInstitutionSelected(institution: Institution) {
        selectedItem?.onInstitutionSelected(institution)
    }

    fun isAllValid(): Boolean {
        // every item is checked so that each one marks its own missing fields
        var allValid = true
        // Only items already pushed by updateItems are checked.
        for (item in items.list) {
            if (!item.isValid()) {
                allValid = false
            }
        }
        return allValid
    }

    private fun addNewEducation() {
        // The new entry's position is items.size + 1; with two entries shown it becomes 3.
        educations += createItem(items.size, UserEducation())
        overallItemCount++
        updateItems()
    }

    private fun createItem(index: Int, education: UserEducation): UserEducationItem {
        pendingUserProfile.education += education
        return UserEducationItem(overallItemCountValue, index + 1, education,
                { selectItem(it) },
                ::removeEducation,
                profile.activity).also {
            it.required = isAddEmptyEnabled
        }
    }

    private fun updateItems() {
        // Applies educations to items through ItemDiffCallback, so callers change educations first
        // and call this afterwards.
        AppConfig.update(items, educations, ItemDiffCallback(), false)
    }
}

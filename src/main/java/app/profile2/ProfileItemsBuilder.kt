/*
 * Builds the ordered rows of the profile edit screen from the configured user fields, the current
 * UserInfo values and a ProfileDraft that collects edits. buildProfileItems reads the screen mode
 * from component, adjusts a copy of the field settings, sorts it with RoleOrderComparator, and
 * turns each enabled key into a row item. The rows write edits back through bound property setters
 * on the draft. Building also has side effects on component: it registers the section, avatar and
 * old-avatar items and can trigger refreshUserInfo, so each call re-registers them.
 */
package app.profile2

import biz.i20.data.network.response.ProfileField as ProfileFieldApi
import fn.UserData.UserInfo
import items.ProfileItem
import res.R
import settings.SettingsManager
import update.ProfileField

class ProfileItemsBuilder(val component: EditProfileScreen) {
    private val settings: SettingsManager = SettingsManager.instance

    private val fieldIds = listOf(
        settings.userRoleAuthorized,
        settings.userRoleGuest,
        20002
    )

    /**
     * Wraps a nullable user value in an EditableTextItem. A null value shows as an empty string,
     * and the default setter ignores edits.
     */
    private fun createTextField(
        title: String,
        value: String?,
        setter: (String) -> Unit = {},
        isWriteOnly: Boolean = false
    ): EditableTextItem {
        return EditableTextItem(title, value.orEmpty(), { setter(it) }, isWriteOnly)
    }

    /**
     * Returns rows in sorted field order, with CheckYourDataItem first only in EDIT_REQUIRED mode.
     * Keys that are disabled or unmapped produce no row.
     */
    fun buildProfileItems(userInfo: UserInfo, pendingUserProfile: ProfileDraft): List<ProfileItem<*>> {
        val context = component.activity
        val items = mutableListOf<ProfileItem<*>>()

        val isEditRequired = component.mode == ProfileStatus.EDIT_REQUIRED

        if (isEditRequired) {
            val checkYourDataItem = CheckYourDataItem()
            component.setSectionItem(checkYourDataItem)
            items.add(checkYourDataItem)
        }

        // Works on a copy, so adding rolesField below does not grow the settings list itself.
        val userFields = settings.userFieldsSettings.toMutableList()
        if (isEditRequired) {
            // In edit-required mode the avatar is shown under the "small_image" key
            val avatarField = userFields.find { it.key == "image" }
            // If no field has the key "image", the safe call skips this and nothing is aliased.
            avatarField?.setImageAlias("small_image")
        }

        if (!isEditRequired) {
            val rolesField = ProfileField("rolesList", "", null)
            rolesField.options.add(ProfileField.Option.ROLE.create())
            userFields.add(rolesField)
        }

        // Orders fields by the weight of the matching ProfileFieldApi entry. sortedWith is stable,
        // so fields with equal weights keep their settings order.
        for (field in userFields.sortedWith(RoleOrderComparator())) {
            // Skipping disabled fields here comes before any side effect, so a disabled
            // "userEducation" never triggers refreshUserInfo.
            if (!field.isEnabled) {
                continue
            }

            val isRequired = field.isRequired
            // Each branch binds the draft's property setter, so edits update pendingUserProfile
            // and not userInfo. Keys with no branch fall to else and yield null.
            val profileField = when (field.key) {
                "name" -> createTextField(
                    context.getString(R.string.component_my_profile_field_first_name),
                    userInfo.firstName,
                    pendingUserProfile::name::set
                )

                "surName" -> createTextField(
                    context.getString(R.string.component_my_profile_field_last_name),
                    userInfo.surName,
                    pendingUserProfile::surName::set
                )

                "oldSurName" -> createTextField(
                    context.getString(R.string.component_my_profile_field_old_surname),
                    userInfo.oldSurName,
                    pendingUserProfile::oldSurName::set,
                    true
                )

                "fullName" -> createTextField(
                    context.getString(R.string.component_my_profile_field_full_name),
                    userInfo.fullName,
                    pendingUserProfile::fullName::set
                )

                "patronymic" -> createTextField(
                    context.getString(R.string.component_my_profile_field_patronymic),
                    userInfo.patronymic,
                    pendingUserProfile::patronymic::set
                )

                "email" -> createTextField(
                    context.getString(R.string.component_my_profile_field_email),
                    userInfo.email,
                    pendingUserProfile::email::set
                )

                "phone" -> PhoneNumberItem(
                    context.getString(R.string.component_my_profile_field_phone),
                    userInfo.phone,
                    pendingUserProfile::phone::set
                )

                "city" -> createTextField(
                    context.getString(R.string.component_my_profile_field_city),
                    userInfo.city,
                    pendingUserProfile::city::set
                )

                "profession" -> createTextField(
                    context.getString(R.string.component_my_profile_field_job),
                    userInfo.profession,
                    pendingUserProfile::profession::set
                )

                "company" -> createTextField(
                    context.getString(R.string.component_my_profile_field_company),
                    userInfo.company,
                    pendingUserProfile::company::set
                )

                "dateOfBirth" -> DateItem(
                    context.getString(R.string.component_my_profile_field_birth_date),
                    userInfo.dateOfBirth,
                    pendingUserProfile::dateOfBirth::set,
                    component.activity
                )

                "small_image" -> TextItem(
                    userInfo.avatar,
                    context.getString(R.string.component_my_profile_field_avatar)
                ) {
                    // Tapping the row asks the screen to pick a new avatar, and also() hands the
                    // created item to the screen.
                    component.pickField(ProfileFieldApi.AVATAR)
                }.also { avatarField -> component.setAvatarItem(avatarField) }

                "image" -> ImageItem(
                    userInfo.avatar,
                    itemTitle = context.getString(R.string.component_my_profile_field_avatar)
                ) { component.pickField(ProfileFieldApi.AVATAR) }.also { avatarField ->
                    component.setAvatarItem(
                        avatarField
                    )
                }

                "oldImage" -> TextItem(
                    userInfo.oldAvatar,
                    context.getString(R.string.component_my_profile_field_old_avatar)
                ) {
                    component.pickField(ProfileFieldApi.OLD_AVATAR)
                }.also { oldAvatarField -> component.setFieldItem(oldAvatarField) }

                "info" -> createTextField(
                    context.getString(R.string.component_my_profile_field_info),
                    userInfo.info,
                    pendingUserProfile::info::set
                )

                "userEducation" -> {
                    // Education gets no row here. The screen refreshes it instead, using this
                    // field's required flag.
                    component.refreshUserInfo(isRequired)
                    null
                }

                "rolesList" -> null

                else -> null
            }

            // A null result means this key produces no row.
            if (profileField == null) {
                continue
            }

            items.add(profileField)
            // Setting required after the add still reaches the listed row, because items holds the
            // same object.
            profileField.required = isRequired
        }

        return items
    }

    class RoleOrderComparator : Comparator<ProfileField> {
        /**
         * Looks up each key's ProfileFieldApi weight. A key with no match gives a null weight, and
         * compareValues puts null before any value. For example, weights null and 2 give a
         * negative result, so the unmatched key sorts first, while weights 3 and 1 give a positive
         * result.
         */
        override fun compare(o1: ProfileField, o2: ProfileField): Int {
            val field2 = ProfileFieldApi.fromJsonName(o1.key)
            val weight2 = field2?.weight
            val field3 = ProfileFieldApi.fromJsonName(o2.key)
            val weight3 = field3?.weight
            return compareValues(weight2, weight3)
        }
    }
}

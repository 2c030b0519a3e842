package app.profile2

import com.mikepenz.fastadapter.adapters.ItemAdapter
import adapter.ListItem
import android.net.Uri
import app.core.UserSessionManager
import app.zalvero.ImageRotator
import java.io.File
import app.zalvero.JsonConverter
import com.google.gson.JsonParser
import biz.i20.data.network.response.ProfileField
import model.EntityObject
import settings.SettingsManager

/** The education rows, as an adapter of the profile form. */
fun EducationListController.getItems(): ItemAdapter<UserEducationItem> = items

/** The rows around the education list (the "add education" row). */
fun EducationListController.getSections(): ItemAdapter<ListItem<*>> = sections

/** Whether the profile must hold an education: an empty one is then offered for filling. */
var EducationListController.isRequired: Boolean
    get() = isAddEmptyEnabled
    set(value) {
        isAddEmptyEnabled = value
    }

/** Rebuilds the rows from the stored user. */
fun EducationListController.refresh() = reload()

/** Hands an institution picked on the picker screen to the row that asked for it. */
fun EducationListController.institutionPicked(institution: EntityObject) = onInstitutionSelected(institution)

/** Whether the field must be filled before saving. */
val ProfileItem.isRequired: Boolean get() = required

/** Marks the field as wrong, or clears the mark. */
fun ProfileItem.showError(show: Boolean) = setChanged(show)

/** Shows the "check your data" row, which turns red while a required field is wrong. */
internal fun EditProfileScreen.setSectionItem(item: CheckYourDataItem?) = setBotSectionItem(item)

/** Picks a new image for the avatar field [fieldType] (the current or the old avatar). */
fun EditProfileScreen.pickField(fieldType: ProfileField) = pickAvatar(fieldType)

/** The row of the old avatar. */
fun EditProfileScreen.setFieldItem(item: AvatarItem<*>?) = setOldAvatarItem(item)

/** Shows the education list; [required] asks for at least one education. */
fun EditProfileScreen.refreshUserInfo(required: Boolean) = attachEducation(required)

/** The role of signed-in users. */
val SettingsManager.userRoleAuthorized: Int get() = authorizedUserRole

/** The role of users who have not signed in. */
val SettingsManager.userRoleGuest: Int get() = anonymousUserRole

/** The profile fields the project configures; stored entries that are not field objects are skipped. */
val SettingsManager.userFieldsSettings: List<update.ProfileField>
    get() = getStringSet("userFieldsSettings")
        .map { JsonParser.parseString(it) }
        .filter { it.isJsonObject }
        .map { JsonConverter.gson.fromJson(it, update.ProfileField::class.java) }

/** Shows [uri] as the row's avatar. */
fun AvatarItem<*>.setAvatarUri(uri: Uri) = loadAvatar(uri)

/** A copy of the picked image [uri], turned upright, ready for upload. */
fun ImageRotator.fixImageRotation(uri: Uri): File = prepareRotatedImage(uri)

/** A copy of the image file at [path], turned upright, ready for upload. */
fun ImageRotator.fixImageRotation(path: String): File = prepareRotatedImage(Uri.fromFile(File(path)))

/** Notes that the user has filled the profile, so the app stops asking for it. */
fun UserSessionManager.setUserProfileFilled() = markProfileFilled()

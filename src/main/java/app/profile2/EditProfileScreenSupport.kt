package app.profile2

import android.net.Uri
import app.account.StatusResponse
import app.alerts.ErrorScope
import app.component2.Component
import app.files.FileRequest
import app.media3.ImageFilesResult
import app.requests.UpdateUserInfoRequest
import app.requests.UpdateUserRequest
import app.requests.UserAvatarRequest
import app.response.BaseResponse
import app.response.UserInfoResponse
import app.ticket.SocialLink
import app.ui.base.AlertSink
import app.zalvero.JsonConverter
import app.zalvero.api.ApiManager
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import config.AppConfig
import dto.UserEducationDto
import io.reactivex.Single
import model.ComponentModel
import model.EntityObject
import myprofile.socials.EditProfileSocialLinkTemp
import myprofile.socials.SocialLinksInteractor
import myprofile.socials.SocialLinksState
import org.threeten.bp.LocalDate
import retrofit2.Response
import settings.SettingsManager
import users.UserModel

// The names the profile editor reads, over the types that hold them.

/** The component's model, whose params play the part of a screen's arguments. */
internal val Component.arguments: ComponentModel<*, *>
    get() = getComponentObject()

/** The component this one is placed in; null for a screen. */
internal val Component.parent: Component?
    get() = getParent()

internal val SocialLinksState.interactor: SocialLinksInteractor
    get() = getInteractor()

/** The links being edited, in the order shown. */
internal val SocialLinksInteractor.links: List<EditProfileSocialLinkTemp>
    get() = getSocialLinks()

internal fun EditProfileSocialLinkTemp.toRequestItem(): SocialLink = toSocialLink()

internal fun UserEducation.toRequest(): UserEducationDto = toDto()

// The form's values under the names of the update request. The form has no gender, status or
// nickname fields, so those stay null and the server keeps what it has.

internal val PendingUserProfile.firstName: String? get() = name
internal val PendingUserProfile.lastName: String? get() = surName
internal val PendingUserProfile.middleName: String? get() = patronymic
internal val PendingUserProfile.about: String? get() = info
internal val PendingUserProfile.gender: String? get() = null
internal val PendingUserProfile.status: String? get() = null
internal val PendingUserProfile.nickname: String? get() = null
internal val PendingUserProfile.educations: List<UserEducation> get() = education
internal val PendingUserProfile.birthDate: LocalDate? get() = dateOfBirth

/**
 * Uploads the picked image at [uri] as the current avatar, or with [old] as the former one. The
 * former avatar is the profile's "oldImage" field, so it goes with the profile data.
 */
internal fun ApiManager.uploadUserAvatar2(uri: Uri, old: Boolean): Single<StatusResponse> {
    val image = FileRequest.fromUri(uri)
    return if (old) {
        val data = JsonObject().apply { add("oldImage", JsonConverter.gson.toJsonTree(image)) }
        updateUserInfo(UpdateUserInfoRequest(data))
    } else {
        updateUserAvatar(UserAvatarRequest(image))
    }
}

/** Saves the profile [request]. */
internal fun ApiManager.updateUserInfo(request: UpdateUserRequest): Single<BaseResponse> =
    updateUserInfo(UpdateUserInfoRequest(JsonConverter.gson.toJsonTree(request.data).asJsonObject))
        .map { it }

/** The signed-in user's own data. */
internal fun ApiManager.loadUserInfo(): Single<Response<UserInfoResponse>> = getUserInfo()

/** The one picked image. */
internal fun ImageFilesResult.singleUri(): Uri = firstUri

/** Reports the failure [e] of [scope] on the app-wide alerts. */
internal fun AlertSink.Companion.logException(scope: ErrorScope, e: Throwable) = report(scope.name, e)

internal fun AppConfig.Companion.get(): AppConfig = instance()

/** The parts the server configures for profiles. */
internal val AppConfig.profileModules: List<AppConfig.ProfilePart>
    get() = profileParts()

/** The part's name, such as "socialLinks". */
internal val AppConfig.ProfilePart.id: String
    get() = type

/** Every stored field of the entity, by name. */
internal val EntityObject.elements: List<Map.Entry<String, JsonElement>>
    get() = record().fields.entrySet().toList()

/** The profile fields the project configures, which title the user's fields. */
internal val UserModel.meta: List<update.ProfileField>
    get() = SettingsManager.get().userFieldsSettings

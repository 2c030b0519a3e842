/*
 * Holds one server settings payload in a single class with one constructor parameter per setting.
 * When the payload leaves a member out, most flags read false, but fireNeedAuthToComment reads
 * true; numbers read 0; optional values such as the extra screen ids, ratingLabels or update read
 * null; and lists read empty. Nested blocks come in several forms: typed classes from other
 * packages, the JSON-keeping maps such as EntitiesSettings and UserPointsSettings, the raw
 * eventSettings element, and the small IdRef and Languages classes below. authErrorMessage is the
 * only var, so it is the only field that can change after parsing, through setAuthErrorMessage.
 */
package config

import update.ProfileField
import com.google.gson.JsonElement
import roles.SettingsRole
import settings.FeedbackItem
import state.ApplicationState
import state.HolderConfig
import update.AppUpdate
import update.FunctionAccessItem
import update.RatingLabels
import update.SettingValue

/**
 * The application settings as the server sends them; SettingsManager.applySettings stores them.
 * Every field has a default, so Gson keeps the default for a member the payload leaves out.
 */
class PrefsHelper(
    val assetPath: String? = null,
    val dataUpdateType: String? = null,
    val isNoteModeEnabled: Boolean = false,
    val isRatingEnabled: Boolean = false,
    val isSetRatingOnlyAfterEventStart: Boolean = false,
    val isShowDocumentOnEventOnlyAfterStart: Boolean = false,
    val isHideDocumentOnEventAfterEnd: Boolean = false,
    val isPushNotificationEnabled: Boolean = false,
    val isCurrentTimeOnEventEnabled: Boolean = false,
    val isFireModuleEnabled: Boolean = false,
    val isFireOnlyForAuthorized: Boolean = false,
    val isNeedAuthOnStart: Boolean = false,
    val purchaseUrl: String? = null,
    val shouldShowPromoOnStart: Boolean = false,
    val timeZone: String? = null,
    val isTimelineEnabled: Boolean = false,
    val isAddToMyScheduleEnabled: Boolean = false,
    val isNotificationOnAddToSchedule: Boolean = false,
    val protobrainUrl: String? = null,
    val fireUrl: String? = null,
    val fireWorkspaceId: String? = null,
    val fireNeedAuthToComment: Boolean = true,
    val applicationState: ApplicationState? = null,
    val applicationName: String? = null,
    val applicationLogo: String? = null,
    val isFireStateDisabled: Boolean = false,
    val currentEventDay: Int = 0,
    val eventCode: String? = null,
    val isStartSearchEnabled: Boolean = false,
    val feedbackEmail: String? = null,
    val privacyPolicyUrl: String? = null,
    val isShowGuide: Boolean = false,
    val isProcessTimeEnabled: Boolean = false,
    val isPollOnEventEnabled: Boolean = false,
    val isPollOnUserEnabled: Boolean = false,
    val isShowPollOnContestOnlyForRegistered: Boolean = false,
    val dates: List<Long> = emptyList(),
    val useFirebaseForSms: Boolean = false,
    val isPollEnabledForAuthorized: Boolean = false,
    val isQuestionToUserEnabled: Boolean = false,
    val isQuestionToUserEnabledForAuthorized: Boolean = false,
    val isValidateUserPassword: Boolean = false,
    val qrPrefix: String? = null,
    val isShowShareOnEventScreenEnabled: Boolean = false,
    val isShowShareOnPlaceScreenEnabled: Boolean = false,
    val isShowRouteOnPlaceScreen: Boolean = false,
    val eventLink: String? = null,
    val pollsRepeatTime: Int? = null,
    val isMessageOnlyForAuthorized: Boolean = false,
    val authorizationAvailableOnlyToExistingUsers: Boolean = false,
    val verificationIsRequiredForNewAccount: Boolean = false,
    val isUserProfileRequiredSetData: Boolean = false,
    val isMultipleProgram: Boolean? = null,
    val showInHallScreenOnBroadcast: Boolean = false,
    val anonymousUserRole: Int = 0,
    val verifiedUserRole: Int = 0,
    val authorizedUserRole: Int = 0,
    val enableAddEventToSystemCalendar: Boolean = false,
    val scrollToCurrentEvent: Boolean = false,
    val useQRForUserProfile: Boolean = false,
    val verifyAccessRoles: List<Int> = emptyList(),
    val syncMode: String = "",
    /**
     * The synced time range, start first.
     */
    val period: Pair<Long, Long> = Pair(0L, 0L),
    /**
     * How the top-level screens are held, the menu screen's id and the home screen's id.
     */
    val holderConfig: HolderConfig? = null,
    val menuScreenId: Int = 0,
    val homeScreenId: Long = 0L,
    val ratingLabels: RatingLabels? = null,
    val applicationContentLabels: List<SettingValue>? = null,
    val userFieldsSettings: List<ProfileField> = emptyList(),
    val functions: List<FunctionAccessItem> = emptyList(),
    val roles: List<SettingsRole> = emptyList(),
    val eventSettings: JsonElement? = null,
    val userPoints: UserPointsSettings? = null,
    val userRelTypes: List<LegacySetting> = emptyList(),
    val timeLineStartValue: Int? = null,
    val timeLineEndValue: Int? = null,
    val indoorScreenId: Int? = null,
    val favoriteScreenId: Int? = null,
    val fireScreenId: Int? = null,
    val googleMapScreenId: Int? = null,
    val authScreenId: Int? = null,
    val defaultPostChannel: IdRef? = null,
    val enableLogicForBackgroundUpdate: Boolean = false,
    val promoBannerUrl: String = "",
    val workflowForNewsEnabled: Boolean = false,
    val forceToContentOnIndoor: Boolean = false,
    val disableMenuHeaderScroll: Boolean = false,
    val forceToContentOnMap: Boolean = false,
    val forceToSessionOnPlace: Boolean = false,
    val forceToExhibitOnPlace: Boolean = false,
    val enableTechSupportChannel: Boolean = false,
    val forceToPartnerOnPlace: Boolean = false,
    val allDatesOfMeeting: Boolean = false,
    val update: AppUpdate? = null,
    val allowEmailLoginWithoutPassword: Boolean = false,
    val allowEmailRegisterWithoutPassword: Boolean = false,
    val allowUsernameLoginWithoutPassword: Boolean = false,
    val allowCodeLoginWithoutPassword: Boolean = false,
    val forceToScreenOnSection: Boolean = false,
    val forceToSubsectionOnSection: Boolean = false,
    val entitiesSettings: EntitiesSettings? = null,
    val banners: List<IdRef> = emptyList(),
    val languages: Languages = Languages(),
    val displayPolicyPrivacy: Boolean = false,
    val privacyPolicyDocUrl: String = "",
    val authHelpText: String = "",
    var authErrorMessage: String = "",
    val helpAsset: Int = 0,
    val about: Int = 0,
    val feedback: List<FeedbackItem> = emptyList(),
    val matomo: MatomoSettings? = null
) {
    /**
     * A reference to an entity (a channel, a banner) by its id.
     */
    /** Replaces [authErrorMessage]; null leaves none. */
    @JvmName("replaceAuthErrorMessage")
    fun setAuthErrorMessage(message: String?) {
        // The JvmName above is needed because the var's generated setter already has the JVM
        // signature setAuthErrorMessage(String), and a String? parameter has the same JVM type, so
        // the two would clash; Java callers therefore see this function as
        // replaceAuthErrorMessage. orEmpty keeps the field a non-null String, so a call with null
        // stores "" and readers only need a blank check.
        authErrorMessage = message.orEmpty()
    }

    // Used by defaultPostChannel, which is null when that setting is absent, and by each entry of
    // banners; an entry with no "id" member gets the default id 0.
    data class IdRef(val id: Int = 0)

    // The languages field defaults to an instance with no codes, so reading languages.codes needs
    // no null check when the payload leaves languages out.
    data class Languages(val codes: List<String> = emptyList())

    // Empty, but it gives the class a PrefsHelper.Companion that extension functions can be
    // declared on.
    companion object
}

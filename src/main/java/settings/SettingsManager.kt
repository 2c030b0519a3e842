/*
 * Stores a remote settings snapshot in shared preferences and exposes it as typed properties and
 * parsed objects. Simple settings are delegated properties keyed by string. Nested structures are
 * stored as Gson JSON strings under raw keys, and the get methods decode them again on each call.
 * applySettings is the main write path: it copies a PrefsHelper field by field, fills nulls with
 * the same fallbacks the delegates declare, and passes time-range and menu data to the
 * RemoteSettings holder. Until applySettings runs, readers see delegate defaults or "[]"/"{}", and
 * applyTimeZone changes the JVM default zone only once a zone string is stored.
 */
package settings

import app.AppInstance
import singleton.SingletonHolder
import com.google.gson.reflect.TypeToken
import config.EntitiesSettings
import config.LegacySetting
import config.MatomoSettings
import config.PrefsHelper
import config.UserPointsSettings
import java.util.TimeZone
import prefs.SettingsBase
import roles.SettingsRole
import state.ApplicationState
import state.HolderConfig
import update.AppUpdate
import update.FunctionAccessItem
import update.ProfileField
import update.RatingLabels
import update.SettingValue
import app.zalvero.IntentHelper
import app.zalvero.JsonConverter

/**
 * Backs every delegated property and every raw key with the shared-preferences file named
 * "SettingsManager", obtained from IntentHelper. A delegated property and a setRawValue call that
 * use the same key string read and write the same entry.
 */
class SettingsManager(private val appInstance: AppInstance) : SettingsBase(IntentHelper.getSharedPreferences2("SettingsManager", appInstance)) {
    /**
     * Holds the time-range and menu configuration. applySettings writes it, and getHolderValue,
     * getHolderConfig and getSettingsHolder read it. It is built from the same AppInstance as the
     * preferences.
     */
    internal var settingsHolder: RemoteSettings = RemoteSettings(appInstance)

    /**
     * Holds RatingLabels as JSON, or null when none were supplied. getRatingLabels parses it and
     * returns null for null.
     */
    var ratingLabelsRaw: String? by nullableStringPref("ratingLabels")
    var assetPath: String by stringPref("assetPath")
    var isNoteModeEnabled: Boolean by booleanPref("note_mode_enabled")
    /**
     * An offset suffix that applyTimeZone appends to "GMT". applySettings writes it through the
     * raw key "timeZone", so this key must stay in step with that call.
     */
    var timeZone: String? by nullableStringPref("timeZone")
    var dataUpdateType: String by stringPref("data_update_type", "default")
    var isRatingEnabled: Boolean by booleanPref("isRatingEnabled")
    var isSetRatingOnlyAfterEventStart: Boolean by booleanPref("isSetRatingOnlyAfterEventStartEnabled")
    var isShowDocumentOnEventOnlyAfterStart: Boolean by booleanPref("isShowDocumentOnEventOnlyAfterStart")
    var isHideDocumentOnEventAfterEnd: Boolean by booleanPref("isHideDocumentOnEventAfterEnd")
    var isPushNotificationEnabled: Boolean by booleanPref("isPushNotificationEnabled")
    var isCurrentTimeOnEventEnabled: Boolean by booleanPref("isCurrentTimeOnEventEnabled")
    var isNeedAuthOnStart: Boolean by booleanPref("IS_NEED_AUTH_ON_START")
    var isAddToMyScheduleEnabled: Boolean by booleanPref("isAddToMyScheduleEnabled")
    var isNotificationOnAddToSchedule: Boolean by booleanPref("isNotificationOnAddToSchedule")
    var purchaseUrl: String? by nullableStringPref("FIRE_PURCHASE_URL")
    /**
     * The defaults 9 and 21 match the fallbacks applySettings uses when the incoming values are
     * null. Together they give the same window whether or not settings were applied.
     */
    var timeLineStartValue: Int by intPref("timeLineStartValue", 9)
    var timeLineEndValue: Int by intPref("timeLineEndValue", 21)
    var currentTimeFilterTimeStep: Int by intPref("currentTimeFilterTimeStep", 3)
    /**
     * applySettings writes this through setRawValue("PROTOBRAIN_URL", ...), so renaming the key
     * here without changing that call would split the value across two entries.
     */
    var protobrainUrl: String by stringPref("PROTOBRAIN_URL", "http://localhost/")
    /**
     * The default URL applies only while nothing is stored. After applySettings, a null incoming
     * fireUrl is stored as an empty string, so reads then return "" and not this default.
     */
    var fireUrl: String by stringPref("FIRE_URL", "https://comments.example/")
    var fireWorkspaceId: String by stringPref("FIRE_WORKSPACE_ID")
    var fireNeedAuthToComment: Boolean by booleanPref("FIRE_NEED_AUTH_TO_COMMENT", true)
    var authScreenId: Int by intPref("authScreenId")
    var fireScreenId: Int by intPref("fireScreenId")
    var googleMapScreenId: Int by intPref("mapScreenId")
    var profileScreenId: Int by intPref("profileScreenId")
    var indoorScreenId: Int by intPref("indoorScreenId")
    var favoriteScreenId: Int by intPref("favoriteScreenId")
    var applicationName: String by stringPref("APPLICATION_NAME")
    var applicationLogo: String by stringPref("APPLICATION_LOGO")
    var isFireStateDisabled: Boolean by booleanPref("FIRE_STATE_DISABLED")
    var isStartSearchEnabled: Boolean by booleanPref("IS_START_SEARCH_ENABLED")
    var currentEventDay: Int by intPref("CURRENT_EVENT_DAY")
    var isShowGuide: Boolean by booleanPref("isShowGuide")
    var eventCode: String by stringPref("EVENT_CODE")
    var isProcessTimeEnabled: Boolean by booleanPref("IS_PROCESS_TIME_ENABLED")
    var isPollOnEventEnabled: Boolean by booleanPref("isPollOnEventEnabled")
    var isPollOnUserEnabled: Boolean by booleanPref("isPollOnUserEnabled")
    var isShowPollOnContestOnlyForRegistered: Boolean by booleanPref("IS_SHOW_POLL_ON_CONTEST_ONLY_FOR_REGISTERED")
    var feedbackEmail: String by stringPref("feedBackEmail")
    var privacyPolicyUrl: String by stringPref("privacyPolicyUrl")
    var shouldShowPromoOnStart: Boolean by booleanPref("SHOULD_SHOW_PROMO_ON_START")
    /**
     * Written through setRawValue("dates", ...) in applySettings, so the stored form must be one
     * that this long-list delegate can read back.
     */
    var dates: List<Long> by longListPref("dates")
    /**
     * Each element is one SettingValue serialized to JSON. findFunction parses the whole set on
     * every lookup.
     */
    var applicationContentLabelsJson: Set<String> by stringSetPref("applicationContentLabels")
    /**
     * Each element is one ProfileField as JSON. It is written only through the raw key in
     * applySettings and read by getUserFieldsSettings.
     */
    private var userFieldsSettingsJson: Set<String> by stringSetPref("userFieldsSettings")
    var isShowShareOnEventScreenEnabled: Boolean by booleanPref("IS_SHOW_SHARE_ON_EVENT_SCREEN_ENABLED")
    var isShowShareOnPlaceScreenEnabled: Boolean by booleanPref("IS_SHOW_SHARE_ON_PLACE_SCREEN_ENABLED")
    var isShowRouteOnPlaceScreen: Boolean by booleanPref("IS_SHOW_ROUTE_ON_PLACE_SCREEN", false)
    var eventLink: String? by nullableStringPref("EVENT_LINK")
    var isPollEnabledForAuthorized: Boolean by booleanPref("isPollEnabledForAuthorized")
    /**
     * The default 30 equals the fallback in applySettings for a null pollsRepeatTime.
     */
    var pollsRepeatTime: Int by intPref("POLLS_REPEAT_TIME", 30)
    var isQuestionToUserEnabled: Boolean by booleanPref("isQuestionToUserEnabled")
    var isQuestionToUserEnabledForAuthorized: Boolean by booleanPref("isQuestionToUserEnabledForAuthorized")
    var isValidateUserPassword: Boolean by booleanPref("isValidateUserPassword")
    var qrPrefix: String by stringPref("qrPrefix", "zalvero")
    var isFireModuleEnabled: Boolean by booleanPref("IS_FIRE_MODULE_ENABLED")
    var isFireOnlyForAuthorized: Boolean by booleanPref("IS_FIRE_ONLY_FOR_AUTHORIZED", false)
    /**
     * The default is computed once, when the delegate is created at construction, from
     * IntentHelper.isCurrentProject. A stored value overrides it.
     */
    var isMessageOnlyForAuthorized: Boolean by booleanPref("IS_MESSAGE_ONLY_FOR_AUTHORIZED", IntentHelper.isCurrentProject("pmuf"))
    var authorizationAvailableOnlyToExistingUsers: Boolean by booleanPref("AUTHORIZATION_AVAILABLE_ONLY_TO_EXISTING_USERS")
    var verificationIsRequiredForNewAccount: Boolean by booleanPref("verificationIsRequiredForNewAccount")

    init {
        // The result of these project checks is not used
        IntentHelper.isCurrentProject("gazprom") || IntentHelper.isCurrentProject("fmsh")
    }

    var isUserProfileRequiredSetData: Boolean by booleanPref("IS_USER_PROFILE_REQUIRED_SET_DATA", false)
    /**
     * The default comes from a project check, and applySettings uses the same check as its
     * fallback when the incoming value is null. Apply and no-apply paths therefore agree.
     */
    var isMultipleProgram: Boolean by booleanPref("IS_MULTIPLE_PROGRAM", IntentHelper.isCurrentProject("gazprom"))
    var showInHallScreenOnBroadcast: Boolean by booleanPref("showInHallScreenOnBroadcast")
    var anonymousUserRole: Int by intPref("anonymousUserRole")
    var verifiedUserRole: Int by intPref("verifiedUserRole")
    var authorizedUserRole: Int by intPref("authorizedUserRole")
    /**
     * Written through setRawValue("verifyAccessRoles", ...), so the stored form must match what
     * this int-list delegate reads.
     */
    var verifyAccessRoles: List<Int> by intListPref("verifyAccessRoles")
    var useFirebaseForSms: Boolean by booleanPref("USE_FIREBASE_FOR_SMS")
    var enableAddEventToSystemCalendar: Boolean by booleanPref("enableAddEventToSystemCalendar")
    var scrollToCurrentEvent: Boolean by booleanPref("scrollToCurrentEvent")
    var useQRForUserProfile: Boolean by booleanPref("useQRForUserProfile")
    var enableLogicForBackgroundUpdate: Boolean by booleanPref("enableLogicForBackgroundUpdate")
    var promoBannerUrl: String by stringPref("promoBannerUrl")
    var workflowForNewsEnabled: Boolean by booleanPref("workflowForNewsEnabled")
    var forceToContentOnIndoor: Boolean by booleanPref("forceToContentOnIndoor")
    var disableMenuHeaderScroll: Boolean by booleanPref("disableMenuHeaderScroll")
    var forceToContentOnMap: Boolean by booleanPref("forceToContentOnMap")
    var forceToSessionOnPlace: Boolean by booleanPref("forceToSessionOnPlace")
    var forceToExhibitOnPlace: Boolean by booleanPref("forceToExhibitOnPlace")
    var forceToPartnerOnPlace: Boolean by booleanPref("forceToPartnerOnPlace")
    var allDatesOfMeeting: Boolean by booleanPref("allDatesOfMeeting")
    var allowEmailLoginWithoutPassword: Boolean by booleanPref("allowEmailLoginWithoutPassword")
    var allowEmailRegisterWithoutPassword: Boolean by booleanPref("allowEmailRegisterWithoutPassword")
    var allowUsernameLoginWithoutPassword: Boolean by booleanPref("allowUsernameLoginWithoutPassword")
    var allowCodeLoginWithoutPassword: Boolean by booleanPref("allowCodeLoginWithoutPassword")
    var forceToScreenOnSection: Boolean by booleanPref("forceToScreenOnSection")
    var displayPolicyPrivacy: Boolean by booleanPref("displayPolicyPrivacy")
    var enableTechSupportChannel: Boolean by booleanPref("enableTechSupportChannel")
    var privacyPolicyDocUrl: String by stringPref("privacyPolicyDocUrl")
    var authHelpText: String by stringPref("authHelpText")
    var authErrorMessage: String by stringPref("authErrorMessage")
    var helpAsset: Int by intPref("helpAsset")
    var about: Int by intPref("about")
    /**
     * The default "{}" lets getEntitiesSettings parse an empty object before any settings are
     * applied.
     */
    private var entitiesSettingsRaw: String by stringPref("entitiesSettings", "{}")
    var banners: List<Int> by intListPref("banners")
    /**
     * Language codes joined with commas by applySettings and split again by getLanguages. A code
     * must therefore not contain a comma.
     */
    private var languagesRaw: String by stringPref("languages")
    /**
     * Read-only here; applySettings fills it through setRawValue("ROLES", ...) with a Gson JSON
     * array, and getRoles parses it.
     */
    val rolesRaw: String by stringPref("ROLES", "[]")
    /**
     * Stores only the id of the incoming default post channel, so a null channel stores null.
     */
    var defaultPostChannel: Int? by nullableIntPref("defaultPostChannel")
    /**
     * A JSON array of FunctionAccessItem. The "[]" default yields an empty list before the first
     * apply.
     */
    val functionAccess: String by stringPref("FUNCTION_ACCESS", "[]")

    /**
     * Indexes the parsed list by key. If two items share a key, the one later in the list wins.
     */
    fun getFunctionAccessMap(): Map<String, FunctionAccessItem> {
        val list = getFunctionAccessList()
        return list.associateBy { it.key }
    }

    fun getFunctionAccessList(): List<FunctionAccessItem> {
        // The anonymous TypeToken keeps the generic List element type at runtime, so Gson builds
        // FunctionAccessItem objects and not plain maps.
        return JsonConverter.gson.fromJson(functionAccess, object : TypeToken<List<FunctionAccessItem>>() {}.type)
    }

    fun setMatomoSettings(value: MatomoSettings?) {
        // A null value stores null under "matomo", so a later getMatomoSettings returns null.
        setRawValue("matomo", value?.let { JsonConverter.gson.toJson(it) })
    }

    /**
     * For example, the stored string "en,de" gives ["en", "de"]. A blank string gives an empty
     * list rather than a list holding one empty entry.
     */
    fun getLanguages(): List<String> {
        return languagesRaw
            .takeIf {
                it.isNotBlank()
            }
            ?.split(",")
            ?: emptyList()
    }

    /**
     * Decodes the JSON written by setMatomoSettings. A missing or null entry gives null.
     */
    fun getMatomoSettings(): MatomoSettings? {
        return getRawValue("matomo")
            ?.let {
                JsonConverter.gson.fromJson(
                    it,
                    MatomoSettings::class.java
                )
            }
    }

    fun getHolderValue(): Int {
        // Returns the holder's value converted with toInt(), so any fractional or out-of-range
        // part is lost according to that conversion.
        return settingsHolder.getHolderValue().toInt()
    }

    fun getHolderConfig(): HolderConfig {
        return settingsHolder.getHolderConfig()
    }

    /**
     * Parses every stored JSON element into a SettingValue, indexes the results by key and returns
     * the one matching functionId, or null if no key matches. The work is repeated on each call.
     * When keys are duplicated, the element iterated last wins.
     */
    fun findFunction(functionId: String): SettingValue? {
        val settingValues = applicationContentLabelsJson

        val functions = settingValues.map {
            JsonConverter.gson.fromJson(it, SettingValue::class.java)
        }
        val functionsMap =
            functions.associateBy { it.key }

        val settingValue = functionsMap[functionId]
        return settingValue
    }

    /**
     * Copies every field of the incoming PrefsHelper into storage, some through delegated
     * properties and some through setRawValue with the delegate's key or a key that has no
     * property here. Null incoming values fall back to the same defaults the delegates declare.
     * Structured parts are stored as Gson JSON, and time-range and menu data go to settingsHolder.
     * Every path that returns gives true.
     */
    fun applySettings(settings: PrefsHelper): Boolean {
        setRawValue("assetPath", settings.assetPath)
        setRawValue("data_update_type", settings.dataUpdateType)
        isNoteModeEnabled = settings.isNoteModeEnabled
        isRatingEnabled = settings.isRatingEnabled
        isSetRatingOnlyAfterEventStart = settings.isSetRatingOnlyAfterEventStart
        isShowDocumentOnEventOnlyAfterStart = settings.isShowDocumentOnEventOnlyAfterStart
        isHideDocumentOnEventAfterEnd = settings.isHideDocumentOnEventAfterEnd
        isPushNotificationEnabled = settings.isPushNotificationEnabled
        isCurrentTimeOnEventEnabled = settings.isCurrentTimeOnEventEnabled
        isFireModuleEnabled = settings.isFireModuleEnabled
        isFireOnlyForAuthorized = settings.isFireOnlyForAuthorized
        isNeedAuthOnStart = settings.isNeedAuthOnStart
        purchaseUrl = settings.purchaseUrl
        shouldShowPromoOnStart = settings.shouldShowPromoOnStart
        setRawValue("timeZone", settings.timeZone)
        // IS_TIMELINE_ENABLED has no delegated property in this class, so it is reachable only by
        // raw key.
        setRawValue("IS_TIMELINE_ENABLED", settings.isTimelineEnabled)
        isAddToMyScheduleEnabled = settings.isAddToMyScheduleEnabled
        isNotificationOnAddToSchedule = settings.isNotificationOnAddToSchedule
        setRawValue("PROTOBRAIN_URL", settings.protobrainUrl)

        fireUrl = settings.fireUrl ?: ""
        fireWorkspaceId = settings.fireWorkspaceId ?: ""
        fireNeedAuthToComment = settings.fireNeedAuthToComment
        // Stored as the toString() form, which the applicationState getter parses with
        // ApplicationState.fromValue. The two must therefore agree on the text form.
        setRawValue("APPLICATION_STATE", settings.applicationState?.toString())
        setRawValue("APPLICATION_NAME", settings.applicationName)
        setRawValue("APPLICATION_LOGO", settings.applicationLogo)
        isFireStateDisabled = settings.isFireStateDisabled
        setRawValue("CURRENT_EVENT_DAY", settings.currentEventDay)
        eventCode = settings.eventCode ?: ""
        isStartSearchEnabled = settings.isStartSearchEnabled

        setRawValue("feedBackEmail", settings.feedbackEmail)
        setRawValue("privacyPolicyUrl", settings.privacyPolicyUrl)
        isShowGuide = settings.isShowGuide
        isProcessTimeEnabled = settings.isProcessTimeEnabled
        isPollOnEventEnabled = settings.isPollOnEventEnabled
        isPollOnUserEnabled = settings.isPollOnUserEnabled
        isShowPollOnContestOnlyForRegistered =
            settings.isShowPollOnContestOnlyForRegistered
        setRawValue("dates", settings.dates)

        setRawValue("USE_FIREBASE_FOR_SMS", settings.useFirebaseForSms)
        isPollEnabledForAuthorized = settings.isPollEnabledForAuthorized
        isQuestionToUserEnabled = settings.isQuestionToUserEnabled
        isQuestionToUserEnabledForAuthorized = settings.isQuestionToUserEnabledForAuthorized
        isValidateUserPassword = settings.isValidateUserPassword
        setRawValue("qrPrefix", settings.qrPrefix)
        isShowShareOnEventScreenEnabled = settings.isShowShareOnEventScreenEnabled
        isShowShareOnPlaceScreenEnabled = settings.isShowShareOnPlaceScreenEnabled
        setRawValue("IS_SHOW_ROUTE_ON_PLACE_SCREEN", settings.isShowRouteOnPlaceScreen)
        eventLink = settings.eventLink
        // A null value falls back to 30, the delegate's own default.
        pollsRepeatTime = settings.pollsRepeatTime ?: 30
        isMessageOnlyForAuthorized = settings.isMessageOnlyForAuthorized
        authorizationAvailableOnlyToExistingUsers = settings.authorizationAvailableOnlyToExistingUsers
        verificationIsRequiredForNewAccount = settings.verificationIsRequiredForNewAccount
        setRawValue("IS_USER_PROFILE_REQUIRED_SET_DATA", settings.isUserProfileRequiredSetData)
        // A null value falls back to the same project check used as the delegate default.
        isMultipleProgram = settings.isMultipleProgram ?: IntentHelper.isCurrentProject(
            "gazprom"
        )

        showInHallScreenOnBroadcast = settings.showInHallScreenOnBroadcast
        setRawValue("anonymousUserRole", settings.anonymousUserRole)
        verifiedUserRole = settings.verifiedUserRole
        setRawValue("authorizedUserRole", settings.authorizedUserRole)
        enableAddEventToSystemCalendar = settings.enableAddEventToSystemCalendar
        scrollToCurrentEvent = settings.scrollToCurrentEvent
        setRawValue("useQRForUserProfile", settings.useQRForUserProfile)
        setRawValue("verifyAccessRoles", settings.verifyAccessRoles)

        // The pair's second element is passed before its first. Keep this order in line with the
        // holder's parameters when changing either side.
        settingsHolder.setTimeRange(settings.syncMode, settings.period.second, settings.period.first)
        // A null holderConfig is replaced by HolderConfig.NO_MENU, so the holder always receives a
        // config.
        settingsHolder.setMenu(settings.holderConfig ?: HolderConfig.NO_MENU, settings.menuScreenId, settings.homeScreenId)

        ratingLabelsRaw = settings
            .ratingLabels
            ?.let { ratingLabels ->
                JsonConverter.gson.toJson(ratingLabels)
            }

        // Each content label becomes one JSON string, which is what findFunction expects. A null
        // list is passed as null.
        setRawValue("applicationContentLabels", settings.applicationContentLabels
            ?.map {
                JsonConverter.gson.toJson(it)
            })

        val uf = settings.userFieldsSettings

        // userFieldsSettings is mapped without a null check, so each ProfileField-shaped entry
        // becomes one JSON string for getUserFieldsSettings.
        setRawValue("userFieldsSettings", uf
            .map {
                JsonConverter.gson.toJson(it)
            })

        setRawValue("currentTimeFilterTimeStep", currentTimeFilterTimeStep)

        // These five JSON snapshots back getFunctionAccessList, getRoles, getUserPoints and
        // getUserRelTypes; each getter parses the string again on every call.
        setRawValue("FUNCTION_ACCESS", JsonConverter.gson.toJson(settings.functions))
        setRawValue("ROLES", JsonConverter.gson.toJson(settings.roles))
        setRawValue("eventSettings", JsonConverter.gson.toJson(settings.eventSettings))
        setRawValue("userPoints", JsonConverter.gson.toJson(settings.userPoints))
        setRawValue("userRelTypes", JsonConverter.gson.toJson(settings.userRelTypes))

        // Nullable incoming values fall back to the delegate defaults: 9 and 21 for the timeline,
        // and 0 for each screen id below.
        timeLineStartValue = settings.timeLineStartValue ?: 9
        timeLineEndValue = settings.timeLineEndValue ?: 21
        indoorScreenId = settings.indoorScreenId ?: 0
        favoriteScreenId =
            settings.favoriteScreenId ?: 0
        fireScreenId = settings.fireScreenId ?: 0
        googleMapScreenId =
            settings.googleMapScreenId ?: 0
        authScreenId = settings.authScreenId ?: 0
        defaultPostChannel =
            settings.defaultPostChannel?.id
        enableLogicForBackgroundUpdate = settings.enableLogicForBackgroundUpdate
        promoBannerUrl = settings.promoBannerUrl
        workflowForNewsEnabled = settings.workflowForNewsEnabled
        forceToContentOnIndoor = settings.forceToContentOnIndoor
        disableMenuHeaderScroll = settings.disableMenuHeaderScroll
        forceToContentOnMap = settings.forceToContentOnMap
        forceToSessionOnPlace = settings.forceToSessionOnPlace
        forceToExhibitOnPlace = settings.forceToExhibitOnPlace
        enableTechSupportChannel = settings.enableTechSupportChannel
        forceToPartnerOnPlace = settings.forceToPartnerOnPlace
        allDatesOfMeeting = settings.allDatesOfMeeting
        // Stores the update descriptor as JSON, or clears it when null, so getUpdate then returns
        // null.
        setUpdate(settings.update)
        allowEmailLoginWithoutPassword = settings.allowEmailLoginWithoutPassword
        allowEmailRegisterWithoutPassword = settings.allowEmailRegisterWithoutPassword
        allowUsernameLoginWithoutPassword = settings.allowUsernameLoginWithoutPassword
        allowCodeLoginWithoutPassword = settings.allowCodeLoginWithoutPassword
        // Either incoming flag being true turns this on. For example, false and true gives true.
        forceToScreenOnSection = settings.forceToScreenOnSection || settings.forceToSubsectionOnSection

        val value = JsonConverter.gson.toJson(settings.entitiesSettings)
        entitiesSettingsRaw = value
        // Only the banner ids are kept, in the incoming order.
        banners = settings.banners
            .map {
                it.id
            }
        // For example, codes ["en", "fr"] are stored as "en,fr", and getLanguages restores the
        // list.
        languagesRaw = settings.languages.codes.joinToString(",")
        displayPolicyPrivacy = settings.displayPolicyPrivacy
        privacyPolicyDocUrl = settings.privacyPolicyDocUrl
        authHelpText = settings.authHelpText
        authErrorMessage = settings.authErrorMessage
        helpAsset = settings.helpAsset
        about = settings.about
        setFeedback(settings.feedback)
        setMatomoSettings(settings.matomo)

        return true
    }

    /**
     * Parsed from the raw APPLICATION_STATE string on every access. ApplicationState.fromValue
     * decides what an absent value becomes.
     */
    val applicationState: ApplicationState
        get() {
            val string = getStoredString("APPLICATION_STATE")
            return ApplicationState.fromValue(string)
        }

    /**
     * Decodes ratingLabelsRaw, and returns null when nothing is stored.
     */
    fun getRatingLabels(): RatingLabels? {
        return ratingLabelsRaw
            ?.let { ratingLabels ->
                JsonConverter.gson.fromJson(ratingLabels, RatingLabels::class.java)
            }
    }

    fun getRoles(): List<SettingsRole> {
        // Uses a TypeToken so the list elements become SettingsRole. The "[]" default gives an
        // empty list.
        return JsonConverter.gson.fromJson(rolesRaw, object : TypeToken<List<SettingsRole>>() {}.type)
    }

    fun getSettingsHolder(): RemoteSettings {
        return settingsHolder
    }

    fun getUpdate(): AppUpdate? {
        return getRawValue("update")
            ?.let { JsonConverter.gson.fromJson(it, AppUpdate::class.java) }
    }

    /**
     * Parses each stored JSON string into a ProfileField. An empty set gives an empty list.
     */
    fun getUserFieldsSettings(): List<ProfileField> {
        return userFieldsSettingsJson
            .map {
                JsonConverter.gson.fromJson(it, ProfileField::class.java)
            }
    }

    /**
     * Before any apply, the "{}" fallback gives a UserPointsSettings with Gson's field defaults.
     */
    fun getUserPoints(): UserPointsSettings {
        val userPoints = getRawValueOr("userPoints", "{}")
        return JsonConverter.gson.fromJson(userPoints, UserPointsSettings::class.java)
    }

    fun getUserRelTypes(): List<LegacySetting> {
        // Falls back to "[]", which gives an empty list until applySettings stores userRelTypes.
        return getRawValueOr("userRelTypes", "[]")
            .let {
                JsonConverter.gson.fromJson<List<LegacySetting>>(
                    it,
                    object : TypeToken<List<LegacySetting>>() {}.type
                )
            }
    }

    fun getEntitiesSettings(): EntitiesSettings {
        // Parses the stored JSON, or the "{}" default, into EntitiesSettings on every call.
        return JsonConverter.gson.fromJson(entitiesSettingsRaw, EntitiesSettings::class.java)
    }

    fun setUpdate(value: AppUpdate?) {
        // A null value stores null under "update", which getUpdate turns back into null.
        setRawValue("update", value?.let { JsonConverter.gson.toJson(it) })
    }

    fun setFeedback(value: List<FeedbackItem>) {
        // Always stores a JSON array. getFeedback reads it with a "[]" fallback.
        setRawValue("feedback", JsonConverter.gson.toJson(value))
    }

    /**
     * Sets the JVM-wide default zone, which affects all later date handling in the process. For
     * example, a stored "+03:00" becomes "GMT+03:00". Java's TimeZone.getTimeZone returns GMT for
     * an ID it cannot parse. A null or blank value leaves the current default unchanged, so this
     * must run after a zone is stored to have effect.
     */
    fun applyTimeZone() {
        val timeZone = timeZone
        if (!timeZone.isNullOrBlank()) {
            val tz = TimeZone.getTimeZone("GMT" + timeZone)
            TimeZone.setDefault(tz)
        }
    }

    /**
     * Returns exactly what applySettings returns.
     */
    fun applyAndCheckSettings(settings: PrefsHelper): Boolean {
        var isUpdateSettingsForEntity = applySettings(settings)

        return isUpdateSettingsForEntity
    }

    fun getFeedback(): List<FeedbackItem> {
        // Reads the JSON written by setFeedback, and uses "[]" when it is absent, so the result is
        // an empty list.
        return getRawValueOr("feedback", "[]")
            .let {
                JsonConverter.gson.fromJson<List<FeedbackItem>>(
                    it,
                    object : TypeToken<List<FeedbackItem>>() {}.type
                )
            }
    }

    /**
     * The companion passes the constructor reference to SingletonHolder, which creates a
     * SettingsManager from an AppInstance.
     */
    companion object :
        SingletonHolder<SettingsManager, AppInstance>(::SettingsManager)
}

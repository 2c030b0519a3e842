/*
 * Keeps the logged-in user's session in a SharedPreferences file: tokens, the user serialized as
 * JSON, roles, groups and a unique number. The user id is parsed from the stored JSON and cached
 * in memory until saveUser or switchUser resets it. init pushes the current auth status to
 * subscribers of observeUserStatus. switchUser wipes these settings and the Protobrain settings,
 * resyncs the schedule and then re-emits the status.
 */
package app.core

import base.AuthResponse
import io.reactivex.Observable
import io.reactivex.Single
import events.UserEvents
import mapping.EventMapper
import model.EntityObject
import repository.RealmRepository
import app.AppInstance
import schedule.ScheduleSyncer
import server.ProgramRole
import app.response.UserInfoResponse
import prefs.SettingsBase
import singleton.SingletonHolder
import app.zalvero.IntentHelper
import util.gson
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

class UserSessionManager internal constructor(zalveroInstance: AppInstance) :
    SettingsBase(
        IntentHelper.getSharedPreferences2(
            "PREFS_USER_MANAGER",
            zalveroInstance
        )
    ) {

    var accessToken: String by stringSetting("access_token")
    var refreshToken: String by stringSetting("refresh_token")
    /**
     * Defaults to an empty JSON object, so getUserInfo has something to parse even before any user
     * is saved.
     */
    private var userAsJson: String by stringSettingWithDefault("user_as_json", "{}")
    var roles: List<Int> by intListSetting("user_roles")
    var groups: List<Int> by intListSetting("user_groups")
    var myUniqueNumber: Int by intSetting("PREF_MY_UNIQUE_NUMBER")

    /**
     * Memoized id from userAsJson; it must be reset to null whenever userAsJson or the preferences
     * change.
     */
    private var cachedUserId: Int? = null

    private val appInstance: AppInstance = zalveroInstance

    /**
     * A PublishSubject does not replay, so subscribers only see statuses from init calls made
     * after they subscribe.
     */
    private val userStatus: PublishSubject<UserStatus> = PublishSubject.create()

    fun saveUser(info: UserInfoResponse.UserInfo) {
        // Cleared first so the next getUserId reads the id from the new JSON.
        cachedUserId = null

        userAsJson = gson.toJson(info)

        val eventQueue = EventMapper.getInstance().parseEntitiesOutside(listOf(getUserJson()), "user", store = false)
        val user = eventQueue.firstOrNull()
        if (user != null) {
            val userEntity = EntityObject(user);
        }
        roles = info.roles;
        groups = info.groups.map { it.id }
        myUniqueNumber = info.uniqueNumber ?: 0
    }

    fun saveUser(user: AuthResponse.AuthTokenInfo) {
        // Keeps the stored profile and replaces only the first two copy arguments with the token's
        // id and name.
        val userInfo = getUserInfo().copy(user.id, user.name)
        saveUser(userInfo)
    }

    fun getUserInfo(): UserInfoResponse.UserInfo {
        return gson.fromJson(userAsJson, UserInfoResponse.UserInfo::class.java)
    }

    fun markProfileFilled() {
        // The key embeds the user id, so each user has a separate flag, e.g.
        // PREF_USER_FILLED_PROFILE42 for id 42.
        setBoolean("PREF_USER_FILLED_PROFILE${getUserId()}", true)
    }

    fun isProfileFilled(): Boolean {
        return getBoolean("PREF_USER_FILLED_PROFILE${getUserId()}", false)
    }

    fun init() {
        userStatus.onNext(this.getUserAuthStatus())
    }

    fun getUserAuthStatus(): UserStatus {
        return if (isLoggedIn()) UserStatus.AUTHORIZED else UserStatus.ANONYMOUS
    }

    fun isLoggedIn(): Boolean {
        return !accessToken.isBlank()
    }

    /**
     * The default argument is evaluated before clear(), so it captures the id of the user being
     * switched away from.
     */
    fun switchUser(userId: Int = getUserId()) {
        this.clear()
        appInstance.protobrainSettings.clear()
        ScheduleSyncer.getInstance(appInstance).synchronize(userId)
        cachedUserId = null;
        this.init()
    }

    fun scheduleSessionRefresh() {
        val currentUserId = getUserId();
        // An id of 0 or below means there is no user, so nothing runs; otherwise the switch
        // happens on the main thread and is followed by a logged-out event.
        if (currentUserId > 0) {
            Single.just(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    switchUser(currentUserId)
                    UserEventDispatcher.dispatch(UserEvents.loggedOut())
                }, Timber::e)
        }
    }

    fun getUserProgramRoles(): List<ProgramRole> {
        return getStringList("user_program_roles").map {
            gson.fromJson(it, ProgramRole::class.java)
        }
    }

    fun observeUserStatus(): Observable<UserStatus> {
        return userStatus.hide()
    }

    fun getUserId(): Int {
        return cachedUserId ?: getUserInfo().id.also { cachedUserId = it }
    }

    private fun getUserJson(): JsonObject? {
        return if (isLoggedIn()) gson.fromJson(userAsJson, JsonObject::class.java) else null
    }

    fun getUserEntity(): EntityObject? {
        if (!isLoggedIn()) return null
        val json = getUserJson()
        // If the stored JSON yields null, the user is looked up in Realm by id instead; otherwise
        // it is parsed into an entity without being stored.
        return if (json == null) {
            RealmRepository.defaultInstance().findEntity("user", getUserId())
        } else {
            val queue =
                EventMapper.getInstance().parseEntitiesOutside(listOf(json), "user", store = false)
            val user = queue.firstOrNull()
            if (user != null) {
                EntityObject(user)
            } else {
                null
            }
        }
    }

    enum class UserStatus {
        ANONYMOUS,
        AUTHORIZED
    }

    companion object : SingletonHolder<UserSessionManager, AppInstance>(UserSessionManagerCtor)
}

/*
 * Keeps one in-memory list of meeting entities and publishes copies of it to observers, along with
 * a separate stream of load states. The init pipeline refetches the whole list from the API
 * whenever the user status changes or reloadMeetings() is called, but only while the user is
 * logged in, and replaces the local list with the result. The create, edit, accept, decline and
 * remove calls go through the API and the calendar sync, then update the list on the main thread
 * and call commitMeetings() to emit a fresh copy. The companion builds request objects and opens
 * the create and list screens.
 */
package app.meeting3

import app.alerts.AlertBus
import base.AuthResponse
import app.calendar.CompositeEventSync
import app.calendar.EventSync
import app.zalvero.IntentHelper
import app.zalvero.api.ApiManager
import app.component2.Component
import app.core.DefaultSettings
import app.core.UserSessionManager
import app.core.UserSessionManager.UserStatus as UserAuthStatus
import dates.DateConverter
import model.EntityObject
import app.events.showFromFragment
import dsl.actionNext
import network.mapErrorsToNetworkException
import app.factory.ObjectFactory
import mapping.EventMapper
import app.meeting.Meeting
import app.requests.MeetingCreateRequest
import res.StringIds
import app.response.ListResponse
import app.result.Result
import biz.i20.campuzcore.ng.engine.component.access.AccessInteractor
import app.AppInstance
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

class MeetingManager(private val appInstance: AppInstance) {

    private val session: UserSessionManager = appInstance.getSession()
    private val api: ApiManager = appInstance.getApi()
    /**
     * Receives null when DefaultSettings has no current component, because of the safe call on
     * currentComponent().
     */
    private val eventSync: EventSync =
        CompositeEventSync.createDefault(DefaultSettings.currentComponent()?.pendingEvents())


    /**
     * Starts with a value, so each status change passed through switchMap triggers a fetch at once
     * without waiting for reloadMeetings().
     */
    private val reloadSubject = BehaviorSubject.createDefault(Unit)
    /**
     * Working list that all the methods mutate. Every mutation shown runs after
     * observeOn(mainThread), so all changes happen on the main thread.
     */
    private val meetingsList = mutableListOf<EntityObject>()
    /**
     * Seeded with the live list instance. Later emissions come from commitMeetings(), which sends
     * copies, so a list a subscriber has already received does not change under it when
     * meetingsList changes.
     */
    private val meetingsSubject = BehaviorSubject.createDefault<List<EntityObject>>(meetingsList)

    /**
     * Has no initial value, so subscribers get nothing until the first fetch emits LOADING.
     */
    private val statusSubject = BehaviorSubject.create<Result<LoadState>>()

    init {
        // Fetch meetings on every session status change or reload request while the user is logged in
        session.observeUserStatus()
            .distinctUntilChanged()
            .switchMap { reloadSubject }
            .filter { session.isLoggedIn() }
            .doOnNext { getStatusSubject().onNext(Result.success(LoadState.LOADING)) }
            .switchMapSingle {
                // switchMapSingle drops an in-flight request when a newer trigger arrives. A
                // failure is published as an error status and shown, then replaced by an empty
                // list, so the outer stream never terminates. For example, a network error emits
                // an error Result, and the empty list then clears meetingsList and emits [].
                api.getMeetings()
                    .mapErrorsToNetworkException()
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { parseMeetingList(it) }
                    .doOnError { publishError(it) }
                    .doOnSuccess { publishReady(it) }
                    .onErrorResumeNext { returnEmptyMeetingsOnError(it) }
            }
            .doOnNext { onMeetingsFetched(it) }
            .subscribe()
    }


    fun getMeetingsSubject(): BehaviorSubject<List<EntityObject>> {
        return meetingsSubject
    }

    fun getStatusSubject(): BehaviorSubject<Result<LoadState>> {
        return statusSubject
    }

    fun isAuthorized(): Boolean {
        return isAuthorized(session.getUserAuthStatus())
    }

    fun isAuthorized(status: UserAuthStatus): Boolean {
        return status == UserAuthStatus.AUTHORIZED
    }

    /**
     * Searches every list that meetingsSubject emits and emits the match, or nothing for that
     * list. The stream does not complete, so it emits again on each commit that still contains the
     * id.
     */
    fun getMeeting(id: Int): Observable<EntityObject> {
        return meetingsSubject
            .flatMapMaybe { meetings ->
                Maybe.create<EntityObject> { source ->
                    val e = meetings.find { it.id == id }
                    if (e == null) {
                        source.onComplete()
                    } else {
                        source.onSuccess(e)
                    }
                }
            }
    }

    /**
     * The pipeline only fetches if the session is logged in when this value passes the filter.
     */
    fun reloadMeetings() {
        Timber.d("Reloading meetings")
        reloadSubject.onNext(Unit)
    }

    /**
     * The local list changes only if both the server removal and the calendar deletion succeed.
     * The calendar gets a new EntityObject built from just the id and the "meeting" type.
     */
    fun removeMeeting(meetingId: Int): Single<AuthResponse> {
        val e = EntityObject.create(meetingId, "meeting")
        return api.removeMeeting(meetingId)
            .flatMap { response ->
                return@flatMap eventSync.deleteFromCalendarAsync(e)
                    .map {response}
            }
            .mapErrorsToNetworkException()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { response ->
                if (meetingsList.removeAll { it.id == meetingId }) {
                    Timber.d("Removing $meetingId meeting")
                    commitMeetings()
                }
            }
    }

    /**
     * Maps the response's data entries as "meeting" entities and wraps each one in an
     * EntityObject.
     */
    private fun parseMeetingList(it: ListResponse<*>): List<EntityObject> {
        return EventMapper.current().mapEntities(it.data, "meeting")
            .map(::EntityObject)
    }

    private fun publishError(it: Throwable) {
        getStatusSubject().onNext(Result.error(it))
    }

    private fun publishReady(list: List<EntityObject>) {
        getStatusSubject().onNext(Result.success(LoadState.READY))
    }

    /**
     * The empty list this returns flows on to onMeetingsFetched and replaces the local list.
     */
    private fun returnEmptyMeetingsOnError(it: Throwable): Single<List<EntityObject>> {
        AlertBus.showError(it)
        Timber.e(it)
        Timber.d("Error in request. Returning zero meetings")
        return Single.just(emptyList<EntityObject>())
    }

    /**
     * Replaces the list's contents in place rather than swapping the instance, because
     * meetingsSubject was seeded with this instance.
     */
    private fun onMeetingsFetched(list: List<EntityObject>) {
        Timber.d("Got " + list.size + " meetings from server")
        meetingsList.clear()
        meetingsList.addAll(list)
        commitMeetings()
    }

    /**
     * Once the server and the calendar both succeed, this sets the current user's participant
     * status on the given entity in place and commits. It then starts a full reload, so the
     * server's version replaces the local edit. If the user is not a participant, find yields null
     * and only the commit runs.
     */
    fun acceptMeeting(entity: EntityObject): Single<AuthResponse> {
        return api.changeMeetingStatus(entity.getId(), ParticipantStatus.ACCEPTED)
            .flatMap { response ->
                return@flatMap eventSync.createOrUpdateInCalendarAsync(entity)
                    .map { response }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { response ->
                val authId = session.getUserId()
                entity.getParticipants()
                    .find { it.getId() == authId }
                    ?.setParam("status", ParticipantStatus.ACCEPTED.toString())
                commitMeetings()
            }
            .mapErrorsToNetworkException()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { authResponse -> reloadMeetings() }
    }

    /**
     * First removes the passed instance by equality and commits. It then removes any entries with
     * the same id, and commits a second time only if that removed something, for example when the
     * caller's entity is a different object with the same id.
     */
    fun declineMeeting(entity: EntityObject): Single<AuthResponse> {
        return api.changeMeetingStatus(entity.getId(), ParticipantStatus.DECLINED)
            .flatMap { response ->
                return@flatMap eventSync.deleteFromCalendarAsync(entity)
                    .map { response }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { response ->
                meetingsList.remove(entity)
                commitMeetings()
            }
            .mapErrorsToNetworkException()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { authResponse ->
                if (meetingsList.removeAll { it.id == entity.id }) {
                    Timber.d("Removing ${entity.id} meeting")
                    commitMeetings()
                }
            }
    }

    /**
     * Replaces the entry with the same id, or appends the edited meeting if no entry matches. The
     * edited meeting is both committed and returned.
     */
    fun editMeeting(event: Meeting): Single<EntityObject> {
        val eventId = event.eventId
        return api.editMeeting(eventId, createMeetingRequest(event))
            .mapErrorsToNetworkException()
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                var editedMeeting = EntityObject(
                    EventMapper.current().mapEntity("meeting", it.data)
                )
                val index = meetingsList.indexOfFirst { it.id == editedMeeting.id }
                if (index != -1) {
                    meetingsList[index] = editedMeeting
                } else {
                    meetingsList.add(editedMeeting)
                }
                Timber.d("Replacing meeting ${editedMeeting.id} with new")
                commitMeetings()

                editedMeeting
            }
    }

    /**
     * Emits a copy, so observers never hold a reference to the mutable working list.
     */
    private fun commitMeetings() {
        Timber.d("Commiting " + meetingsList.size + " meetings")
        meetingsSubject.onNext(ArrayList(meetingsList))
    }

    /**
     * The new meeting is added to the calendar before it is appended locally. A calendar failure
     * fails the whole Single, and the list is left unchanged.
     */
    fun createMeeting(event: Meeting): Single<EntityObject> {
        val request = createMeetingRequest(event)
        return api.createMeeting(request)
            .mapErrorsToNetworkException()
            .map { EventMapper.current().mapEntity("meeting", it.data) }
            .map(::EntityObject)
            .flatMap<EntityObject> {
                eventSync.createOrUpdateInCalendarAsync(it).map { _ -> it }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                meetingsList.add(it)
                Timber.d("Adding new meeting ${it.id}")
                commitMeetings()
                it
            }
    }

    companion object MeetingManagerFactory : ObjectFactory<MeetingManager>(::MeetingManager) {
        /**
         * Turns a null name or info into "", a missing or unconvertible date into 0 millis, and a
         * blank category into null. For example, a category of "  " is sent as null, while a place
         * without an id is sent as null.
         */
        private fun createMeetingRequest(event: Meeting): MeetingCreateRequest {
            return MeetingCreateRequest(
                event.name ?: "",
                event.info ?: "",
                event.place?.id,
                event.participants.map { it.id }.toMutableList(),
                event.dateStart?.let { DateConverter.convert(it)?.millis() } ?: 0,
                event.dateEnd?.let { DateConverter.convert(it)?.millis() } ?: 0,
                event.category?.takeIf { !it.isBlank() }
            )
        }


        /**
         * Blocks creation with a message only when the current project is "fmsh", a verified role
         * is configured and the account is not verified. Otherwise it opens MEETING_CREATE, adding
         * USER_ID only when userId is given.
         */
        fun showCreateMeeting(c: Component, userId: Int?=null) {
            val interactor = AccessInteractor.getInstance()
            // When a verified role is configured for this project, only verified accounts may create meetings
            if (IntentHelper.isCurrentProject("fmsh")
                && interactor.isVerifiedRoleConfigured()
                && !interactor.isVerifiedAccount()) {
                AlertBus.showMessage(StringIds.component_meeting_create_only_verified_users_can_create_meetings)
            } else {
                showFromFragment(actionNext("MEETING_CREATE") {
                    userId?.let { id -> params!!.setNumberParam("USER_ID", id) }
                }, c)
            }
        }

        /**
         * Opens MEETING_LIST and sets the USER_ID parameter only when userId is not null.
         */
        fun showMeetingList(c: Component, userId: Int?) {
            showFromFragment(actionNext("MEETING_LIST") {
                userId?.let { id -> params!!.setNumberParam("USER_ID", id) }
            }, c)
        }
    }

}

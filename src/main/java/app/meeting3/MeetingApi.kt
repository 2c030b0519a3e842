/*
 * Gives an AppInstance its session manager and API, and wraps each meeting call on ApiManager
 * (list, delete, status change, update and create). Every call passes its Single through
 * mapErrorsToNetworkException.
 */
package app.meeting3

import app.AppInstance
import app.core.UserSessionManager
import app.requests.MeetingChangeStatusRequest
import app.requests.MeetingCreateRequest
import app.response.ListResponse
import app.response.MeetingResponse
import app.zalvero.api.ApiManager
import base.AuthResponse
import com.google.gson.JsonObject
import io.reactivex.Single
import network.mapErrorsToNetworkException

fun AppInstance.getSession(): UserSessionManager = UserSessionManager.of(this)

fun AppInstance.getApi(): ApiManager = api

fun ApiManager.getMeetings(): Single<ListResponse<JsonObject>> =
    meetingFetchList().mapErrorsToNetworkException()

/**
 * The identity map passes each response through unchanged.
 */
fun ApiManager.removeMeeting(meetingId: Int): Single<AuthResponse> =
    meetingDelete(meetingId).mapErrorsToNetworkException().map { it }

fun ApiManager.changeMeetingStatus(meetingId: Int, status: ParticipantStatus): Single<AuthResponse> =
    meetingUpdateStatus(meetingId, MeetingChangeStatusRequest(status)).mapErrorsToNetworkException().map { it }

/**
 * Editing sends the same request type as creating, with the meeting's id beside it.
 */
fun ApiManager.editMeeting(meetingId: Int, request: MeetingCreateRequest): Single<MeetingResponse> =
    meetingUpdate(meetingId, request).mapErrorsToNetworkException()

fun ApiManager.createMeeting(request: MeetingCreateRequest): Single<MeetingResponse> =
    meetingCreate(request).mapErrorsToNetworkException()

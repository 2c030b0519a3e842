/*
 * Forwards each ZalveroApi-named call to one FragmentService request and passes its arguments
 * unchanged. Where a call ends in checkNotNull, a null answer fails the Single instead of passing
 * on. Where it also has `!!`, the call throws at once if the service hands back no Single.
 */
package app.zalvero.api

import app.api2.FragmentService
import app.request.LikeRequest
import app.response.ListResponse
import base.AuthResponse
import datalayer.StreamDataLayer
import event.FireEvent
import io.reactivex.Single
import model.Dossier
import model.Hashtag
import model.InfoAboutMe
import model.StreamInfo
import model.Tag
import synopsis.Fragment
import synopsis.Synopsis

// ZalveroApi's names for the FragmentService requests. A request that answers with no body fails
// here with a NullPointerException, as Retrofit does for a non-null body type.

internal fun FragmentService.getAvailableDossiers(limit: Int, offset: Int): Single<ListResponse<Dossier>> =
    fetchAvailableDossiers(limit, offset)

/**
 * The editor fragments come back typed as Synopsis.Fragment, unlike the plain Fragment that the
 * other list calls return.
 */
internal fun FragmentService.getStreamDataByDataLayerId(dataLayerId: Int): Single<ListResponse<Synopsis.Fragment>> =
    fetchEditorFragment(dataLayerId)!!.map { checkNotNull(it) }

internal fun FragmentService.getStreamDataLayerById(streamId: Int): Single<ListResponse<StreamDataLayer>> =
    fetchUserStreams(streamId)

/**
 * The tag lookups take Long ids, while the list calls take Int ids.
 */
internal fun FragmentService.getStreamDefaultTags(streamId: Long): Single<Tag> = streamTag(streamId)

internal fun FragmentService.getFragmentDefaultTags(fragmentId: Long): Single<Tag> = fragmentTag(fragmentId)

/**
 * The explicit type argument widens createLabel's answer to AuthResponse, and the value passes
 * through unchanged. This gives all three like calls one result type.
 */
internal fun FragmentService.like(request: LikeRequest): Single<AuthResponse> =
    createLabel(request).map<AuthResponse> { it }

internal fun FragmentService.like(fragmentId: Long): Single<AuthResponse> =
    fragmentLike(fragmentId).map<AuthResponse> { it }

internal fun FragmentService.dislike(fragmentId: Long): Single<AuthResponse> =
    fragmentUnlike(fragmentId).map<AuthResponse> { it }

/**
 * This is a property, so each read builds a new request.
 */
internal val FragmentService.mostPopularHashtags: Single<ListResponse<Hashtag>>
    get() = fetchTopHashTags()

internal val FragmentService.infoAboutMe: Single<InfoAboutMe>
    get() = fetchMyInfo().map { checkNotNull(it) }

internal fun FragmentService.getPrivateStreamInfo(eid: Int, key: String): Single<StreamInfo> =
    fetchViewerAuth(eid, key).map { checkNotNull(it) }

/**
 * The list calls pass limit and offset through for paging exactly as given.
 */
internal fun FragmentService.getMainScreenEditorialFragments(limit: Int, offset: Int): Single<ListResponse<Fragment>> =
    fetchMainDossier(limit, offset)

internal fun FragmentService.getMySynopsesList(limit: Int, offset: Int, platformClientId: Int): Single<ListResponse<Fragment>> =
    fetchUserVideoFragments(limit, offset, platformClientId)

internal fun FragmentService.getStreamsByDossier(dossierId: Int, limit: Int, offset: Int): Single<ListResponse<Fragment>> =
    fetchDossierStreams(dossierId, limit, offset)

internal fun FragmentService.getChildren(parentId: Int, limit: Int, offset: Int): Single<ListResponse<Fragment>> =
    fetchFragmentChildren(parentId, limit, offset)

/**
 * The position and the count to skip are passed through as given.
 */
internal fun FragmentService.getUserSynopsesByTimeOfEditorialSynopsis(
    editorialSynopsisId: Int,
    position: Long,
    limit: Int,
    skip: Int
): Single<ListResponse<Fragment>> =
    fetchChildrenByTime(editorialSynopsisId, position, limit, skip)!!.map { checkNotNull(it) }

internal fun FragmentService.getFragmentsByDataLayerId(dataLayerId: Int, limit: Int, offset: Int): Single<ListResponse<Fragment>> =
    fetchFragmentsList(dataLayerId, limit, offset)!!.map { checkNotNull(it) }

/**
 * The key is typed Any, so whatever the caller passes goes to the service, and the items come back
 * untyped.
 */
internal fun FragmentService.getThemesByDay(day: Any): Single<ListResponse<Any>> =
    fetchFragmentsByKey(day)!!.map { checkNotNull(it) }

internal fun FragmentService.getDossierParts(dossierId: Int): Single<ListResponse<Any>> =
    fetchFragments(dossierId)!!.map { checkNotNull(it) }

/**
 * The answer is the event as the service returns it; a null answer becomes an error.
 */
internal fun FragmentService.updateBmFireEvent(eventId: Int, model: FireEvent): Single<FireEvent> =
    updateFireEvent(eventId, model).map { checkNotNull(it) }

internal fun FragmentService.createBmFireEvent(model: FireEvent): Single<FireEvent> =
    createFireEvent(model).map { checkNotNull(it) }

internal fun FragmentService.editFragment(fragmentId: Int, request: synopsis.EditSynopsisRequest): Single<Fragment> =
    fetchUpdateFragment(fragmentId, request).map { checkNotNull(it) }

/**
 * The answer is the deleted fragment as the service returns it.
 */
internal fun FragmentService.deleteFragment(fragmentId: Int): Single<Fragment> =
    fetchDeleteFragment(fragmentId)!!.map { checkNotNull(it) }

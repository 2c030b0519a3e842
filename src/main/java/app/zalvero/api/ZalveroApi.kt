/*
 * Wraps a Retrofit FragmentService for one platform instance, built on ApiClient with the
 * instance's base URL plus /api/v1. The OkHttp client adds header, Chuck, request id and logging
 * interceptors in that order. Every public method returns a Single whose request is subscribed on
 * the IO scheduler, leaving the observing thread to the caller. The platform client id and profile
 * id are cached in the instance's PlatformSettings, and getMySynopses fetches the profile info to
 * fill the client id when it is absent.
 */
package app.zalvero.api

import app.context.AppContext
import com.readystatesoftware.chuck.ChuckInterceptor
import base.AuthResponse
import datalayer.StreamDataLayer
import app.common.InstanceHolder
import event.FireEvent
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import net.landevex.ApiHeadersInterceptor
import model.Dossier
import model.Hashtag
import model.InfoAboutMe
import model.StreamInfo
import model.Tag
import app.request.LikeRequest
import app.response.ListResponse
import app.response.RequestIdInterceptor
import instance.CampuzInstance
import app.api2.FragmentService
import synopsis.CreateSynopsisRequest
import synopsis.CreatedFragment
import synopsis.EditSynopsisRequest
import synopsis.Fragment

class ZalveroApi(zalveroInstance: CampuzInstance) : ApiClient(AppContext.get(), zalveroInstance.configuration().baseUrl() + "/api/v1") {
    companion object : InstanceHolder<ZalveroApi>(::ZalveroApi)

    private val settingsManager = app.core.PlatformSettings.of(zalveroInstance)
    /**
     * tokenStore feeds the header interceptor, while settingsManager holds the cached client and
     * profile ids.
     */
    private val tokenStore = app.core.PlatformSettings.of(zalveroInstance)

    private val api: FragmentService = createHttpClientBuilder()
        .let {
            ClientSetup.configure(it).apply {

                // Application interceptors run in the order added, so the headers set here are
                // already on the request when Chuck and the logging interceptor see it.
                addInterceptor(ApiHeadersInterceptor(tokenStore))

                // showNotification(false) records traffic in Chuck without posting a notification.
                addInterceptor(ChuckInterceptor(AppContext.get()).showNotification(false))
                addInterceptor(RequestIdInterceptor())
                addInterceptor(createLoggingInterceptor())
            }.build()
        }
        .let { createRetrofit(it) }
        .create(FragmentService::class.java)

    /**
     * Limit and offset pass straight through; no request is sent until the returned Single is
     * subscribed.
     */
    fun getAvailableDossiers(limit: Int, offset: Int): Single<ListResponse<Dossier>> {
        return api.getAvailableDossiers(
            limit,
            offset,
        ).subscribeOn(Schedulers.io())
    }

    /**
     * The element type is the nested synopsis.Synopsis.Fragment, not the imported Fragment used by
     * the other list calls.
     */
    fun getStreamDataByLayerId(dataLayerId: Int): Single<ListResponse<synopsis.Synopsis.Fragment>> {
        return api.getStreamDataByDataLayerId(
            dataLayerId
        ).subscribeOn(Schedulers.io())
    }

    fun getStreamDataLayer(dataLayerId: Int): Single<ListResponse<StreamDataLayer>> {
        return api.getStreamDataLayerById(
            dataLayerId
        ).subscribeOn(Schedulers.io())
    }

    /**
     * Returns a single Tag rather than a list, as does the fragment variant below.
     */
    fun getStreamDefaultTags(streamId: Long): Single<Tag> {
        return api.getStreamDefaultTags(
            streamId
        ).subscribeOn(Schedulers.io())
    }

    fun getFragmentDefaultTags(fragmentId: Long): Single<Tag> {
        return api.getFragmentDefaultTags(
            fragmentId
        ).subscribeOn(Schedulers.io())
    }

    /**
     * Streams are liked through a LikeRequest body, whereas likeFragment passes a Long id to
     * another like overload.
     */
    fun likeStream(streamId: Int): Single<AuthResponse> {
        return api.like(
            LikeRequest(streamId)
        ).subscribeOn(Schedulers.io())
    }

    fun getMostPopularHashtags(): Single<ListResponse<Hashtag>> {
        return api.mostPopularHashtags.subscribeOn(Schedulers.io())
    }

    fun getPrivateStreamInfo(
        eid: Int,
        key: String
    ): Single<StreamInfo> {
        return api.getPrivateStreamInfo(
            eid,
            key
        ).subscribeOn(Schedulers.io())
    }

    fun getMainScreenEditorials(limit: Int, offset: Int): Single<ListResponse<Fragment>> {
        return api.getMainScreenEditorialFragments(
            limit,
            offset
        ).subscribeOn(Schedulers.io())
    }

    fun getMySynopses(limit: Int, offset: Int): Single<ListResponse<Fragment>> {
        // The client id lookup runs first and its value becomes the third argument of the list
        // call; an error in the lookup means the list call is never made.
        return getAndSaveMyPlatformClientId()
            .flatMap { myPlatformId -> api.getMySynopsesList(limit, offset, myPlatformId) }
            .subscribeOn(Schedulers.io())
    }

    fun getStreamsByDossier(
        dossierId: Int,
        limit: Int,
        offset: Int
    ): Single<ListResponse<Fragment>> {
        return api.getStreamsByDossier(
            dossierId,
            limit,
            offset
        ).subscribeOn(Schedulers.io())
    }

    fun getChildren(parentId: Int, limit: Int, offset: Int): Single<ListResponse<Fragment>> {
        return api.getChildren(parentId, limit, offset).subscribeOn(Schedulers.io())
    }

    fun getUserSynopsesByEditorialSynopsis(
        editorialSynopsisId: Int,
        position: Long,
        limit: Int
    ): Single<ListResponse<Fragment>> {
        // The fourth argument is always 0; only the synopsis id, position and limit vary per call.
        return api.getUserSynopsesByTimeOfEditorialSynopsis(
            editorialSynopsisId,
            position,
            limit,
            0
        ).subscribeOn(Schedulers.io())
    }

    fun getFragmentsByDataLayerId(
        dataLayerId: Int,
        limit: Int,
        offset: Int
    ): Single<ListResponse<Fragment>> {
        return api.getFragmentsByDataLayerId(dataLayerId, limit, offset)
            .subscribeOn(Schedulers.io())
    }

    fun getThemesByDay(day: Any): Single<ListResponse<Any>> {
        return api.getThemesByDay(day).subscribeOn(Schedulers.io())
    }

    fun getDossierParts(dossierId: Int): Single<ListResponse<Any>> {
        return api.getDossierParts(dossierId).subscribeOn(Schedulers.io())
    }


    fun updateBmFireEvent(eventId: Int, model: FireEvent): Single<FireEvent> {
        return api.updateBmFireEvent(eventId, model)
            .subscribeOn(Schedulers.io())
    }

    fun createBmFireEvent(model: FireEvent): Single<FireEvent> {
        return api.createBmFireEvent(model).subscribeOn(Schedulers.io())
    }

    private fun saveInfoAboutMe(info: InfoAboutMe) {
        // A null client or profile leaves the matching stored id unchanged.
        info.platformClient?.let { client -> settingsManager.platformClientId = client.id }
        info.profile?.let { profile -> settingsManager.profileId = profile.id }
    }

    fun createFragment(
        uuid: String, streamId: Int, startTime: Long, length: Long, title: String?, description: String
    ): Single<CreatedFragment> {
        // Title may be null, description may not; both go into the request body with the stream
        // and timing values.
        return api.createFragment(
            CreateSynopsisRequest(
                uuid,
                streamId,
                startTime,
                length,
                title,
                description
            )
        ).subscribeOn(Schedulers.io())
    }

    fun likeFragment(fragmentId: Int): Single<AuthResponse> {
        return api.like(fragmentId.toLong()).subscribeOn(Schedulers.io())
    }

    fun editFragment(
        synopsisId: Int,
        title: String?,
        description: String
    ): Single<Fragment> {
        // The id is sent both as the path argument and inside the request body.
        return api.editFragment(
            synopsisId,
            EditSynopsisRequest(
                synopsisId,
                title,
                description
            )
        ).subscribeOn(Schedulers.io())
    }

    fun deleteFragment(
        fragmentId: Int
    ): Single<Fragment> {
        return api.deleteFragment(fragmentId).subscribeOn(Schedulers.io())
    }

    fun dislikeFragment(fragmentId: Int): Single<AuthResponse> {
        // Like and dislike widen the Int id to Long for the service.
        return api.dislike(fragmentId.toLong()).subscribeOn(Schedulers.io())
    }

    private fun requirePlatformClientId(info: InfoAboutMe): Int {
        // Ignores info and reads the id that saveInfoAboutMe has just stored; if the response had
        // no platform client, the !! throws and map turns that into an error of the Single.
        return settingsManager.platformClientId!!
    }

    // Uses the stored platform client id, or loads and stores it from the profile info
    private fun getAndSaveMyPlatformClientId(): Single<Int> {
        // The stored id is read when this method is called, not on subscription, so a Single built
        // before the id was saved still fetches the profile. On that path doOnSuccess saves the
        // info before map runs, so requirePlatformClientId sees the fresh value.
        return settingsManager.platformClientId
            ?.let {
                Single.just(it)
            }
            ?: getInfoAboutMe()
                .subscribeOn(Schedulers.io())
                .doOnSuccess(this::saveInfoAboutMe)
                .map(::requirePlatformClientId)
    }

    fun getInfoAboutMe(): Single<InfoAboutMe> {
        // Calling this directly does not update the stored ids; only the getMySynopses path does.
        return api.infoAboutMe.subscribeOn(Schedulers.io())
    }
}

package app.zalvero.api

import app.AppContext
import auth.AuthResponse
import datalayer.StreamDataLayer
import di.InstanceHolder
import event.FireEvent
import h30.y_2
import h40.a_2
import net.landevex.ApiHeadersInterceptor
import model.Dossier
import model.Hashtag
import model.InfoAboutMe
import model.StreamInfo
import model.Tag
import app.request.LikeRequest
import app.response.ListResponse
import app.response.RequestIdInterceptor
import saas.CampuzInstance
import app.api2.FragmentService
import synopsis.CreateSynopsisRequest
import synopsis.CreatedFragment
import synopsis.EditSynopsisRequest
import synopsis.Fragment

/**
 * Every endpoint path resolves under the instance base URL plus "/api/v1".
 */
class ZalveroApi(zalveroInstance: CampuzInstance) : ApiClient(AppContext.get(), zalveroInstance.configuration().baseUrl() + "/api/v1") {
    companion object : InstanceHolder<ZalveroApi>(::ZalveroApi)

    private val settingsManager = zalveroInstance.settingsManager()
    /**
     * This is the same object as settingsManager, so the header interceptor and the client id
     * cache read the same settings.
     */
    private val tokenStore = zalveroInstance.settingsManager()

    private val api: FragmentService = createHttpClientBuilder()
        .let {
            ClientSetup.configure(it).apply {

                a(ApiHeadersInterceptor(tokenStore))

                a(o10.b_2(AppContext.get()).i(false))
                a(RequestIdInterceptor())
                a(createLoggingInterceptor2())
            }.c()
        }
        .let { createRetrofit(it) }
        .b(FragmentService::class.java)

    fun getAvailableDossiers(limit: Int, offset: Int): y_2<ListResponse<Dossier>> {
        return api.getAvailableDossiers(
            limit,
            offset,
        ).I(a_2.b())
    }

    fun getStreamDataByLayerId(dataLayerId: Int): y_2<ListResponse<Fragment.Item>> {
        return api.getStreamDataByDataLayerId(
            dataLayerId
        ).I(a_2.b())
    }

    fun getStreamDataLayer(dataLayerId: Int): y_2<ListResponse<StreamDataLayer>> {
        return api.getStreamDataLayerById(
            dataLayerId
        ).I(a_2.b())
    }

    fun getStreamDefaultTags(streamId: Long): y_2<Tag> {
        return api.getStreamDefaultTags(
            streamId
        ).I(a_2.b())
    }

    fun getFragmentDefaultTags(fragmentId: Long): y_2<Tag> {
        return api.getFragmentDefaultTags(
            fragmentId
        ).I(a_2.b())
    }

    fun likeStream(streamId: Int): y_2<AuthResponse> {
        return api.like(
            LikeRequest(streamId)
        ).I(a_2.b())
    }

    fun getMostPopularHashtags(): y_2<ListResponse<Hashtag>> {
        return api.mostPopularHashtags.I(a_2.b())
    }

    fun getPrivateStreamInfo(
        eid: Int,
        key: String
    ): y_2<StreamInfo> {
        return api.getPrivateStreamInfo(
            eid,
            key
        ).I(a_2.b())
    }

    fun getMainScreenEditorials(limit: Int, offset: Int): y_2<ListResponse<Fragment>> {
        return api.getMainScreenEditorialFragments(
            limit,
            offset
        ).I(a_2.b())
    }

    fun getMySynopses(limit: Int, offset: Int): y_2<ListResponse<Fragment>> {
        // The list is requested only after the platform client id is known, either from settings
        // or from one profile request.
        return getAndSaveMyPlatformClientId()
            .n { myPlatformId -> api.getMySynopsesList(limit, offset, myPlatformId) }
            .I(a_2.b())
    }

    fun getStreamsByDossier(
        dossierId: Int,
        limit: Int,
        offset: Int
    ): y_2<ListResponse<Fragment>> {
        return api.getStreamsByDossier(
            dossierId,
            limit,
            offset
        ).I(a_2.b())
    }

    fun getChildren(parentId: Int, limit: Int, offset: Int): y_2<ListResponse<Fragment>> {
        return api.getChildren(parentId, limit, offset).I(a_2.b())
    }

    fun getUserSynopsesByEditorialSynopsis(
        editorialSynopsisId: Int,
        position: Long,
        limit: Int
    ): y_2<ListResponse<Fragment>> {
        // The final argument is always 0 here.
        return api.getUserSynopsesByTimeOfEditorialSynopsis(
            editorialSynopsisId,
            position,
            limit,
            0
        ).I(a_2.b())
    }

    fun getFragmentsByDataLayerId(
        dataLayerId: Int,
        limit: Int,
        offset: Int
    ): y_2<ListResponse<Fragment>> {
        return api.getFragmentsByDataLayerId(dataLayerId, limit, offset)
            .I(a_2.b())
    }

    fun getThemesByDay(day: Any): y_2<ListResponse<Any>> {
        return api.getThemesByDay(day).I(a_2.b())
    }

    fun getDossierParts(dossierId: Int): y_2<ListResponse<Any>> {
        return api.getDossierParts(dossierId).I(a_2.b())
    }


    fun updateBmFireEvent(eventId: Int, model: FireEvent): y_2<FireEvent> {
        return api.updateBmFireEvent(eventId, model)
            .I(a_2.b())
    }

    fun createBmFireEvent(model: FireEvent): y_2<FireEvent> {
        return api.createBmFireEvent(model).I(a_2.b())
    }

    private fun saveInfoAboutMe(info: InfoAboutMe) {
        // A section missing from the response leaves the previously stored id in place.
        info.platformClient?.let { client -> settingsManager.platformClientId = client.id }
        info.profile?.let { profile -> settingsManager.profileId = profile.id }
    }

    fun createFragment(
        uuid: String, streamId: Int, startTime: Long, length: Long, title: String?, description: String
    ): y_2<CreatedFragment> {
        return api.createFragment(
            CreateSynopsisRequest(
                uuid,
                streamId,
                startTime,
                length,
                title,
                description
            )
        ).I(a_2.b())
    }

    fun likeFragment(fragmentId: Int): y_2<AuthResponse> {
        // Unlike likeStream, which sends a LikeRequest body, this passes the id alone, widened to
        // Long.
        return api.like(fragmentId.toLong()).I(a_2.b())
    }

    fun editFragment(
        synopsisId: Int,
        title: String?,
        description: String
    ): y_2<Fragment> {
        // The id is sent both as the path argument and inside the request body.
        return api.editFragment(
            synopsisId,
            EditSynopsisRequest(
                synopsisId,
                title,
                description
            )
        ).I(a_2.b())
    }

    fun deleteFragment(
        fragmentId: Int
    ): y_2<Fragment> {
        return api.deleteFragment(fragmentId).I(a_2.b())
    }

    fun dislikeFragment(fragmentId: Int): y_2<AuthResponse> {
        return api.dislike(fragmentId.toLong()).I(a_2.b())
    }

    private fun requirePlatformClientId(info: InfoAboutMe): Int {
        // This ignores info and reads the id that saveInfoAboutMe has just stored, so it depends
        // on that save running earlier in the chain. If the response had no platform client and no
        // id was stored before, the !! throws NullPointerException.
        return settingsManager.platformClientId!!
    }

    // Uses the stored platform client id, or loads and stores it from the profile info
    private fun getAndSaveMyPlatformClientId(): y_2<Int> {
        // A stored id is reused without any request, so a later change on the server is not picked
        // up here.
        return settingsManager.platformClientId
            ?.let {
                y_2.u(it)
            }
            ?: getInfoAboutMe()
                .I(a_2.b())
                .j(this::saveInfoAboutMe)
                .v(::requirePlatformClientId)
    }

    fun getInfoAboutMe(): y_2<InfoAboutMe> {
        return api.infoAboutMe.I(a_2.b())
    }
}

package app.api

import app.api.model.ApiEmptyResponse
import app.response.ListResponse
import app.zalvero.api.ZalveroApi
import io.reactivex.Single
import model.Hashtag
import synopsis.CreatedFragment
import synopsis.Synopsis

/**
 * The synopsis and hashtag requests of the instance in use, under the names the synopsis screens
 * call them by; each one is a [ZalveroApi] request.
 */
class ApiManager private constructor(private val api: ZalveroApi) {

    val mostPopularHashtags: Single<ListResponse<Hashtag>>
        get() = api.getMostPopularHashtags()

    fun getMainScreenEditorialFragments(limit: Int, offset: Int): Single<ListResponse<Synopsis>> =
        api.getMainScreenEditorials(limit, offset)

    fun getMySynopses(limit: Int, offset: Int): Single<ListResponse<Synopsis>> = api.getMySynopses(limit, offset)

    fun getUserSynopsesByTimeOfEditorialSynopsis(
        editorialSynopsisId: Int,
        position: Long,
        limit: Int
    ): Single<ListResponse<Synopsis>> = api.getUserSynopsesByEditorialSynopsis(editorialSynopsisId, position, limit)

    fun createSynopsis(
        uuid: String,
        streamId: Int,
        startTime: Long,
        length: Long,
        title: String?,
        description: String
    ): Single<CreatedFragment> = api.createFragment(uuid, streamId, startTime, length, title, description)

    fun editFragment(synopsisId: Int, title: String?, description: String): Single<Synopsis> =
        api.editFragment(synopsisId, title, description)

    /**
     * The server answers with the deleted fragment; a successful answer is reported as empty.
     */
    fun deleteFragment(synopsisId: Int): Single<ApiEmptyResponse> =
        api.deleteFragment(synopsisId).map { ApiEmptyResponse() }

    companion object {

        fun getInstance(): ApiManager = ApiManager(ZalveroApi.getInstance())

        fun current(): ApiManager = getInstance()
    }
}

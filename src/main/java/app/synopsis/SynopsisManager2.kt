/*
 * Wraps synopsis calls on the API manager in RxJava Singles and passes responses through
 * throwErrorsIfExists. Creation emits the UUID made on the client and ignores the response body.
 * Deletion turns both success and failure into a Result, so that Single does not error. Update
 * returns the API call unchanged.
 */
package app.synopsis

import app.api.ApiManager
import app.api.model.ApiEmptyResponse
import app.api.model.ApiResponse
import network.throwErrorsIfExists
import app.result.Result as Response
import io.reactivex.Single
import java.util.UUID

class SynopsisManager2(private val apiManager: ApiManager) {
    // The synopsis id is generated on the client and returned once the server accepts it.
    fun createSynopsis2(streamId: Int, synopsisStartTime: Long, synopsisLength: Long, description: String): Single<String> {
        val uuid = UUID.randomUUID().toString()
        return apiManager.createSynopsis(uuid, streamId, synopsisStartTime, synopsisLength, null, description)
            .throwErrorsIfExists()
            .map { returnUuid(uuid, it) }
    }

    fun deleteFragment2(synopsisId: Int): Single<Response<Unit>> {
        return apiManager.deleteFragment(synopsisId)
            .throwErrorsIfExists()
            .map { successResponse(it) }
            .onErrorReturn { errorResponse(it) }
    }

    fun updateSynopsis(synopsisId: Int, description: String) = apiManager.editFragment(synopsisId, null, description)

    private fun successResponse(response: ApiEmptyResponse) = Response.success(Unit)

    private fun errorResponse(error: Throwable) = Response.error<Unit>(error)

    private fun returnUuid(uuid: String, response: ApiResponse) = uuid
}

/*
 * Declares the remote synopsis writes: delete and edit address a synopsis by uuid, and create
 * takes type, start, end and description and yields a String.
 */
package app.synopsis

import io.reactivex.Single
import synopsis.Synopsis
import app.result.Result

interface RemoteSynopsisApi {

    fun deleteSynopsis(synopsisUuid: String): Single<Result<Unit>>

    fun createSynopsis(
        type: Int,
        dateStart: Long,
        dateEnd: Long,
        description: String
    ): Single<String>

    fun editSynopsis(synopsisUuid: String, description: String): Single<Synopsis>

}

/*
 * Contract for looking up a synopsis id by UUID and updating its description.
 */
package app.synopsis

import io.reactivex.Single

interface SynopsisService {
    fun getSynopsisId(action: String, synopsisUuid: String): Single<Int>
    fun updateDescription(synopsisId: Int, description: String)
}

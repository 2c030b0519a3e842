/*
 * Keeps one process-wide map from synopsis uuid to numeric id. updateDescription stores or
 * overwrites an entry, and getSynopsisId reads it back.
 */
package app.synopsis

import io.reactivex.Single

internal object SynopsisIdCache : SynopsisService {
    private val synopsisIds = mutableMapOf<String, Int>()

    override fun updateDescription(synopsisId: Int, uuid: String) {
        synopsisIds[uuid] = synopsisId
    }

    override fun getSynopsisId(action: String, synopsisUuid: String): Single<Int> {
        val id = synopsisIds[synopsisUuid]
        return if (id != null) {
            Single.just(id)
        } else {
            // An unknown uuid yields a failed Single rather than a thrown exception, and the
            // message names the action.
            Single.error(IllegalArgumentException("Cannot $action: Could not find synopsis id for synopsis uuid $synopsisUuid!"))
        }
    }
}

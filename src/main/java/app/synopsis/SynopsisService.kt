package app.synopsis

import h30.y_2

/**
 * Here createSynopsis yields an Int id, unlike SynopsisManager2, which yields a UUID string.
 */
interface SynopsisService {
    fun createSynopsis(title: String, description: String): y_2<Int>
    fun updateDescription(synopsisId: Int, description: String)
}

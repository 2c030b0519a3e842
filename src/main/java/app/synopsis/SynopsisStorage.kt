/*
 * Source of one page of synopses, addressed by item count and starting offset.
 */
package app.synopsis

import io.reactivex.Single
import synopsis.Synopsis

internal interface SynopsisStorage {

    fun getPage(limit: Int, offset: Int): Single<List<Synopsis>>
}

/*
 * Supplies SynopsisStorage pages from ApiManager.getMySynopses. Limit and offset are passed
 * unchanged, and the page is the reply's data after throwErrorsIfExists.
 */
package app.synopsis

import app.api.ApiManager
import io.reactivex.Single
import synopsis.Synopsis
import network.throwErrorsIfExists

internal class MySynopsisStorage(
    private val apiManager: ApiManager
) : SynopsisStorage {

    override fun getPage(limit: Int, offset: Int): Single<List<Synopsis>> {
        return apiManager.getMySynopses(limit, offset)
            .throwErrorsIfExists()
            .map { it.data }
    }
}

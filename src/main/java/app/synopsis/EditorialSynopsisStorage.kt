/*
 * Supplies SynopsisStorage pages from the main-screen editorial fragments call of ApiManager.
 * Limit and offset are passed unchanged, and the page is the reply's data after
 * throwErrorsIfExists.
 */
package app.synopsis

import app.api.ApiManager
import io.reactivex.Single
import synopsis.Synopsis
import network.throwErrorsIfExists

internal class EditorialSynopsisStorage(
    private val apiManager: ApiManager
) : SynopsisStorage {

    override fun getPage(limit: Int, offset: Int): Single<List<Synopsis>> {
        return apiManager.getMainScreenEditorialFragments(limit, offset)
            .throwErrorsIfExists()
            .map { it.data }
    }
}

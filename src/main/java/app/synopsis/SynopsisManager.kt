/*
 * Defines a paged, observable synopsis list on top of the remote write calls, with a companion
 * that builds configured instances. Both factories share one ApiManager between SynopsisManager2
 * and the storage and pass the singleton SynopsisIdCache. They differ only in the page source: own
 * synopses or editorial fragments.
 */
package app.synopsis

import app.api.ApiManager
import biz.i20.campuzcore.ng.engine.manager.protobrain.ListState
import io.reactivex.Observable
import synopsis.Synopsis

interface SynopsisManager : RemoteSynopsisApi {

    fun getSynopses(): Observable<List<Synopsis>>

    fun getState(): Observable<ListState>

    fun loadNextPage()

    fun refresh()

    companion object SynopsisManagerFactory {

        fun createMySynopsesManager(): SynopsisManager {
            val apiManager = ApiManager.getInstance()
            val synopsisManager = SynopsisManager2(apiManager)
            return SynopsisManagerImpl(synopsisManager, MySynopsisStorage(apiManager), SynopsisIdCache)
        }

        fun createDefaultManager(): SynopsisManager {
            val apiManager = ApiManager.getInstance()
            val synopsisManager = SynopsisManager2(apiManager)
            return SynopsisManagerImpl(
                synopsisManager,
                EditorialSynopsisStorage(apiManager),
                SynopsisIdCache
            )
        }
    }
}

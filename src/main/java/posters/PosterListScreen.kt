/*
 * Lists posters through the base list screen's paged loading flow. Its paging source fetches
 * everything in one request at offset 0 with limit 99999 and parses each item as a "poster"
 * entity. Whether to request only the session user's posters is decided once, when the flow is
 * created, by comparing the PARAM_USER_ID set by createArguments with the session user id. When
 * the "canCreatePosters" flag is on, the top bar gains an add button that opens a create screen.
 */
package posters

import android.view.View
import data.poster.PosterApi
import app.R
import cache.CacheKey
import cache.NamedCacheKey
import app.component2.Component
import editor.ScreenType
import model.EntityObject
import model.ListItemModel
import features.FeatureFlags
import io.reactivex.Observable
import app.eventlist.BaseListScreen
import paging.LoadingFlow
import loading.PagedLoadingFlow
import app.navigation.ActionFactory
import app.zalvero.api.ApiManager
import paging.PagingSource
import mapping.EventMapper as NgWrapper
import network.throwErrorsIfExists
import app.core.UserSessionManager
import app.topbar.TopBarComponent

/**
 * Poster listing screen.
 */
class PosterListScreen(
    arguments: ListItemModel,
    parent: Component?
) : BaseListScreen(arguments, parent) {
    private val posterApi: PosterApi = ApiManager.current().posterApi
    private val parser: NgWrapper = NgWrapper.current()

    /**
     * isMine is fixed at construction. The cache key is "poster" for both values of isMine.
     */
    private inner class PosterPagingSource constructor(private val isMine: Boolean) :
        PagingSource {
        override fun createCacheKey(): CacheKey {
            return NamedCacheKey("poster")
        }

        // params is ignored, so this one call yields the whole list. onlyMy = true is sent only
        // when isMine is set, and the resulting Single becomes an Observable that emits one list.
        override fun loadPage(params: Unit): Observable<List<EntityObject>> {
            return (if (isMine) posterApi.getPosters(
                offset = 0,
                limit = 99999,
                onlyMy = true
            ) else posterApi.getPosters(
                offset = 0,
                limit = 99999
            )).throwErrorsIfExists()
                .map { dto ->
                    parser.parseEntitiesOutside(
                        dto.data.list,
                        "poster"
                    )
                }
                .map { entities ->
                    entities.map({ entity -> EntityObject(entity) })
                }
                .toObservable()
        }
    }

    override fun createLoadingFlow(): LoadingFlow {
        // A missing id gives null, which never matches, so all posters are listed. For example, 42
        // against a session id of 42 requests only the user's own posters, while 42 against 7
        // requests all of them.
        val currentUserId: Int? = model().getInt("PARAM_USER_ID")
        val sessionUserId = UserSessionManager.getInstance().getUserId()
        val isMine = (currentUserId != null && currentUserId == sessionUserId)
        return PagedLoadingFlow.create(this, pagingSource = PosterPagingSource(isMine))
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        if (FeatureFlags.isEnabled("canCreatePosters")) {
            val topBar: TopBarComponent? = rootComponent().topBar()
            if (topBar != null) {
                // The add button appears only when the flag is enabled and a top bar exists.
                topBar.addButton(R.drawable.ic_add, ::onAddPosterClick)
            }
        }
    }

    private fun onAddPosterClick() {
        execute(ActionFactory.open(ScreenType.forCreate()))
    }

    companion object {
        /**
         * Builds the arguments this screen expects: the component type plus the user id that
         * createLoadingFlow reads back.
         */
        fun createArguments(userId: Int): ListItemModel {
            val model = ListItemModel()
            model.setComponentType("POSTER_LIST_COMPONENT")
            model.putInt("PARAM_USER_ID", userId)
            return model
        }
    }
}

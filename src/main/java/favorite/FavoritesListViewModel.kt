/*
 * A list screen of the user's bookmarked entities, optionally limited to some types. The types
 * come from the model's "favoriteTypes" JSON string; if that is absent or empty, they come from
 * every type currently bookmarked. That one list drives the sort comparator, the type filter
 * action, the request path and a local filter inside the loader. The companion reads and writes
 * that JSON list, and it is also used by FavoriteManager and by the open action.
 */
package favorite

import actions.ScreenAction
import app.component2.ComponentOwner
import config.AppConfig
import grouping.ListRow
import grouping.RowGrouper
import app.zalvero.JsonConverter
import app.context.screenOrAppContext
import app.navigation.ActionFactory
import model.ActionModel
import res.StringIds
import listing.ListController
import paging.LoadingFlow
import loader.ApiRequest
import loader.IDataLoader
import loader.RemoteDataSource
import model.EntityObject
import model.ListItemModel
import model.ModelBase
import model.ModelFilter
import query.QueryFactory
import reactive.DataStream
import reflection.TypeReference
import repository.ObjectRepository
import app.eventlist.BaseListScreen
import app.sorting.EntitySorterImpl
import data.sorting.NameSortComparator
import data.DataSource

class FavoritesListViewModel(obj: ListItemModel, m: ComponentOwner) : BaseListScreen(obj, m) {

    /**
     * Resolved once at construction, so types bookmarked later are not in this instance's list.
     */
    private val favoriteTypes: List<String> = resolveFavoriteTypes(obj)

    override fun createLoadingFlow(): LoadingFlow {
        return ListController.create(
                this,
                loader = createFavoritesLoader(),
                sorter = EntitySorterImpl(
                        ChainedComparator(favoriteTypes)).apply {
                    replaceSorter(NameSortComparator())
                }
        )
    }

    override fun groupEntities(data: List<EntityObject>): List<ListRow> {
        return RowGrouper()
                .group(data)
    }

    override fun getScreenActions(): List<ScreenAction> {
        // If toAction returns null, no extra action is added.
        return super.getScreenActions() + listOfNotNull(FavoriteTypeFilter(this, favoriteTypes).toAction())
    }

    private fun createFavoritesLoader(): DataSource<Unit> {
        // Types ["event","news"] give "favorites/list?type[]=event&type[]=news". The list is empty
        // only when nothing is configured and nothing is bookmarked.
        val path = if (favoriteTypes.isEmpty()) "favorites/list"
        else "favorites/list?${favoriteTypes.joinToString("&") { "type[]=$it" }}"
        return RemoteDataSource(
                object : IDataLoader<Unit, List<EntityObject>> {

                    override fun load(params: Unit): DataStream<List<EntityObject>> {
                        // The entities come from the local tag store through FavoriteManager, then
                        // are narrowed to the resolved types.
                        val data = FavoriteManager.getGroupedFavorites()
                                .let {
                                    // An empty type list means no filtering, so every bookmarked
                                    // entity is shown.
                                    if (favoriteTypes.isEmpty()) it
                                    else {
                                        it.filter {
                                            it.type in favoriteTypes
                                        }
                                    }
                                }
                        return DataStream.just(data)
                    }
                },
                ApiRequest(path),
                loadingPolicy)
    }

    companion object {
        /**
         * A named subclass keeps the List<String> element type available at runtime for the JSON
         * parser.
         */
        private class FavoriteTypeListToken : TypeReference<List<String>>()

        fun resolveFavoriteTypes(obj: ModelBase<*, *>): List<String> {
            return readFavoriteTypes(obj) ?: FavoriteManager.getFavoriteKeys()
        }

        // An empty configured list counts as not configured
        fun readFavoriteTypes(obj: ModelBase<*, *>): List<String>? {
            // A missing key gives null, "[]" parses to an empty list and also gives null, and
            // ["event"] gives that list unchanged.
            @Suppress("UNCHECKED_CAST")
            return obj.getStringOrNull("favoriteTypes")
                    ?.let { JsonConverter.fromJson(it, FavoriteTypeListToken().getType()) as List<String>? }
                    ?.takeUnless { it.isEmpty() }
        }

        /**
         * Builds the query from the root config object. If that object or its query is missing, it
         * falls back to the default favorites model with no types.
         */
        fun getFavoriteQuery(): ModelFilter? {
            return AppConfig.getInstance().getRootObjectId()
                    .let { ObjectRepository().findById(it) }?.let { QueryFactory.fromObject(it) }
                    ?: QueryFactory.create(createDefaultFavoriteQuery())
        }

        /**
         * Opens the favorites list as the next screen, under the favorites title.
         */
        fun openAction(): ActionModel =
                ActionFactory.viewAction(createDefaultFavoriteQuery(),
                        screenOrAppContext().getString(StringIds.menu_title_favorites))

        /**
         * With no arguments this stores "[]", which readFavoriteTypes treats as not configured, so
         * the opened screen falls back to all bookmarked types.
         */
        fun createDefaultFavoriteQuery(vararg types: String): ListItemModel {
            val list = types.toList()
            return ListItemModel().apply {
                setKey("favorite")
                putValue("favoriteTypes", JsonConverter.toJson(list))
            }
        }
    }
}

/*
 * Shows a paged news list. Each page is fetched by a RemoteGenerator for a URL built from the
 * limit, the offset and the user's permissions, keeping only its first emission. When the user
 * holds any of four news permissions, the toolbar gets an add button that dispatches the
 * create-news action. The loader is cancelled on pause, and rows use the news divider.
 */
package app.feed

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.account.UserPermissions
import app.component2.Component
import model.EntityObject
import model.ListItemModel
import app.eventlist.BaseListScreen
import app.options.FloatingOption
import app.navigation.ActionFactory
import app.remote.RemoteGenerator
import app.source.EntitySourceKey
import app.source.SourceKey
import paging.DataSource
import paging.PagedDataSource
import paging.source.EntitySource
import paging.source.LimitOffset
import rx.Single

class NewsListFragment(obj: ListItemModel, m: Component) : BaseListScreen(obj, m) {

    override fun createLoadingFlow(): DataSource {
        return PagedDataSource.create(
            pagingView = this,
            dataSource = NewsDataSource { limitOffset ->
                (RemoteGenerator(buildUrl(limitOffset.limit, limitOffset.offset)).generate()).take(
                    1
                ).firstOrError()
            }
        )
    }

    override fun onPause() {
        super.onPause()
        viewHolder.getLoader().cancel()
    }

    /**
     * takeIf yields this fragment or null. listOfNotNull drops the null, so without a permission
     * no extra option is added to the base actions.
     */
    override fun createToolbarActions(): List<FloatingOption> {
        return super.createToolbarActions() + listOfNotNull(
            takeIf {
                UserPermissions.canPaginate() || UserPermissions.canCreateNews() ||
                    UserPermissions.canManageNews() || UserPermissions.canEditNews()
            }?.let {
                FloatingOption.create(R.drawable.ic_add, ::onAddNewsClick)
            }
        )
    }

    override fun createItemDecorations(
        ctx: Context,
        entities: List<EntityObject>
    ): List<RecyclerView.ItemDecoration> {
        return listOf(DividerDecorationFactory.createNewsDivider(ctx, this))
    }

    private fun onAddNewsClick() {
        dispatchAction(ActionFactory.createNewsAction())
    }

    /**
     * Permissions are read on each call, so every page reflects the current permissions.
     */
    private fun buildUrl(limit: Int, offset: Int): String {
        val isStudent = UserPermissions.isStudent()
        val canPaginate = UserPermissions.canPaginate()

        // A non-student with pagination permission gets the unfiltered news path. Everyone else
        // gets status=published. For example, a student with limit 20 and offset 0 gets
        // news?status=published&limit=20&offset=0.
        return if (!isStudent && canPaginate) {
            if (canPaginate && !isStudent) {
                "news?limit=$limit&offset=$offset"
            } else if (!canPaginate && !isStudent) {
                "${RemoteGenerator.create(getObj()).getUrl()}?limit=$limit&offset=$offset"
            } else {
                "news?status=published&limit=$limit&offset=$offset"
            }
        } else {
            "news?status=published&limit=$limit&offset=$offset"
        }
    }

    /**
     * News pages are keyed by the entity type news, and paging is reported as supported.
     */
    class NewsDataSource(
        dataSource: (LimitOffset) -> Single<List<EntityObject>>
    ) : EntitySource(dataSource) {
        override fun getSourceKey(): SourceKey {
            return EntitySourceKey("news")
        }

        override fun supportsPaging(): Boolean {
            return true
        }
    }
}

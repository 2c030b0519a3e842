/*
 * Paged list screen for broadcasts. PagedDataSource drives a LimitOffsetPager, which calls
 * BroadcastPageFetcher for each page. The fetcher turns the page's limit and offset into a
 * relative URL and asks the remote generator for "broadcast_item" entities. The toolbar gets the
 * base actions plus the status filter button.
 */
package app.broadcast3

import app.options.FloatingOption
import app.component2.Component
import io.reactivex.Single
import model.EntityObject
import model.ListItemModel
import app.eventlist.BaseListScreen
import paging.LoadingFlow
import paging.PagedDataSource
import paging.source.LimitOffset
import v6.LimitOffsetPager
import w6.ZalveroRemoteGenerator

class BroadcastList(obj: ListItemModel, parent: Component?) : BaseListScreen(obj,parent) {
  class BroadcastPageFetcher(private val broadcastList : BroadcastList) : (LimitOffset) -> Single<List<EntityObject>> {
    override fun invoke(limitOffset: LimitOffset): Single<List<EntityObject>> {
      val url = broadcastList.formatUrl(limitOffset.limit,limitOffset.offset)
      // Only the first emitted list is used. If the generator completes without emitting,
      // firstOrError makes the Single fail with NoSuchElementException.
      return ZalveroRemoteGenerator(
        url = url,
        overrideType = "broadcast_item"
      ).generate().take(1).firstOrError()
    }
  }

  private fun formatUrl(limit: Int, offset: Int): String {
    // For example, limit 20 and offset 40 give "broadcasts?limit=20&offset=40".
    return "broadcasts?limit=$limit&offset=$offset"
  }

  class BroadcastPager(fetcher: BroadcastPageFetcher) : LimitOffsetPager(fetcher)

  override fun createLoadingFlow(): LoadingFlow {
    /**
     * Passes this screen's refresh triggers and scroll position subject, so reloads and scrolling
     * feed the pager.
     */
    return PagedDataSource(this, this.refreshTriggers(), getScrollPositionSubject(), BroadcastPager(BroadcastPageFetcher(this)))
  }

  override fun createToolbarActions(): List<FloatingOption> {
    return super.createToolbarActions() + BroadcastFilterItem(context).createMenuItem(this)
  }

}

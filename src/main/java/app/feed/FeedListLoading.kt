package app.feed

import app.eventlist.BaseListScreen
import app.navigation.ActionFactory
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import model.ActionModel
import paging.PagedDataSource
import paging.source.EntitySource
import v6.LimitOffsetPager
import java.util.WeakHashMap

/** The page requests of a feed list; [cancel] ends those still running. */
internal class FeedPageLoader {

    private val cancels = PublishSubject.create<Unit>()

    fun <T> track(request: Observable<T>): Observable<T> = request.takeUntil(cancels)

    fun cancel() {
        cancels.onNext(Unit)
    }
}

/** What a feed list screen holds for its pages. */
internal class FeedListHolder(private val screen: BaseListScreen) {

    fun getLoader(): FeedPageLoader = synchronized(loaders) {
        loaders.getOrPut(screen) { FeedPageLoader() }
    }

    private companion object {
        val loaders = WeakHashMap<BaseListScreen, FeedPageLoader>()
    }
}

internal val BaseListScreen.viewHolder: FeedListHolder
    get() = FeedListHolder(this)

/** Pages [dataSource] into [pagingView]'s list as it scrolls; pausing the screen cancels a page in flight. */
internal fun PagedDataSource.Factory.create(
    pagingView: BaseListScreen,
    dataSource: EntitySource
): PagedDataSource {
    val loader = pagingView.viewHolder.getLoader()
    val pager = object : LimitOffsetPager(dataSource::load) {
        override fun generate(page: paging.source.LimitOffset) = loader.track(super.generate(page))
    }
    return create(list = pagingView, generator = pager)
}

/** The news editor for a new item. */
internal fun ActionFactory.createNewsAction(): ActionModel = newsListAction()

/*
 * Builds the news detail screen as a vertical list of item views inside a scroll view, then fills
 * those views each time the underlying entity updates. createView must run before bindView,
 * because it creates table and the holders that bindNews writes into. Each entity update is
 * wrapped in a News, stored in the news field and bound on the main thread. Entity-updated events
 * are routed to likes or bookmarks by flag, and closing the screen evicts the entity from the
 * cache.
 */
package news

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.LinearLayout.SHOW_DIVIDER_MIDDLE
import android.widget.LinearLayout.VERTICAL
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import app.component2.Component
import app.component2.onEntityUpdated
import gd.RelatedAttacher
import he.PlainStyle
import he.TextSizeStyle
import app.text.TextItem
import j1.dp
import j7.BirthDateItem
import je.TagsItem
import model.ComponentModel
import io.reactivex.android.schedulers.AndroidSchedulers
import res.DrawableIds
import app.component2.BaseComponent
import event.ViewEvent
import paging.EntityEventUpdate
import rd.AttachmentsHolder
import rd.AttachmentsView
import sd.LikesAttacher
import uc.BookmarkHolder
import uc.BookmarksAttacher
import vm.News
import wd.FooterItem
import zc.HeaderItem

class NewsView(obj: ComponentModel<*, *>, parent: Component?) :
    BaseComponent(
    obj,
    parent
) {
    var news: News = News(entity)

    /**
     * Set only in createView; because it is lateinit, reading it earlier throws.
     */
    lateinit var table          : ViewGroup

    private lateinit var favoriteTitleLayout: BirthDateItem
    private val header          = HeaderItem.create(activity)
    private val summary         = TextItem()
    private val bookmarks       = BookmarksAttacher.create(this, entity.id, entity.namespace)
    private val likes           = LikesAttacher.create(this)
    private val attachments     = AttachmentsView(activity)
    private val related         = RelatedAttacher.create(activity)
    private val tags            = TagsItem()
    private val footer          = FooterItem(activity)

    override fun createView(ctx: Context, group: ViewGroup?): View =
        LinearLayout(ctx).apply{
            layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            orientation = VERTICAL
            setPadding(0,0,0,96.dp)
            dividerDrawable = ContextCompat.getDrawable(ctx, DrawableIds.divider_8dp)
            showDividers = SHOW_DIVIDER_MIDDLE
        }.let {
            table = it

            // Groups the 20sp summary title with the bookmark control; it is built against table
            // but only added at the second position below.
            favoriteTitleLayout = BirthDateItem.create(ctx, table)
            favoriteTitleLayout.apply {
                titleGroup.addView(summary.createHolder(ctx, titleGroup).apply{
                    applyStylers(TextSizeStyle(20F))
                }.view)
                bookmarkGroup.addView(
                    (bookmarks.createHolder(ctx, bookmarkGroup) as BookmarkHolder)
                        .view)
            }

            // The order of these addView calls is the on-screen order, from top to bottom.
            table.addView(header.createHolder(ctx, table).view)
            table.addView(favoriteTitleLayout.view)
            table.addView(likes.createHolder(ctx, table).view)
            table.addView(statsItem.createWithStyler(ctx, table, PlainStyle()).view)
            table.addView(contentItem.createViewHolder(ctx, table).group)
            table.addView((attachments.createViewHolder(ctx, table) as AttachmentsHolder).group)
            table.addView(related.createHolder(ctx, table).view)
            table.addView(tags.createHolder(ctx, table).view)
            table.addView(footer.createHolder(ctx, table).view)

            // The view returned is this scroll view, not table, and its own nested scrolling is
            // turned off.
            NestedScrollView(ctx).apply {
                layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                addView(table)
                isNestedScrollingEnabled = false
            }
        }

    override fun onEvent(eventObject: ViewEvent) {
        when {
            // Only events for this entity are handled. A matching event with liked set refreshes
            // likes even if BOOKMARKED is also set, and a non-matching event is dropped rather
            // than passed to super. A payload that is not an EntityEventUpdate throws on the cast.
            eventObject.name == SPECIAL_ENTITY_UPDATED -> {
                (eventObject.payload as EntityEventUpdate).takeIf {
                    it.matches(entity)
                }?.let{
                    when {
                        it.flags.contains("liked") -> likes.refresh()
                        it.flags.contains("BOOKMARKED") -> bookmarks.onEvent(eventObject)
                        else -> super.onEvent(eventObject)
                    }
                }
            }
            else -> super.onEvent(eventObject)
        }
    }

    override fun bindView(v: View) {
        super.bindView(v)

        // doOnNext stores the new News before map reads the field, so the bound value and the news
        // field agree. addToLifecycle ties the subscription to this component.
        onEntityUpdated()
            .doOnNext { news = News(it) }
            .map { news }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::bindNews, ::error)
            .addToLifecycle()
    }

    private fun bindNews(news: News) {
        // A new NewsMenu on each bind re-checks the edit and share icons against the latest news.
        NewsMenu(this, news).addMenuItems()
        header.bind(news)
        summary.setText(news.title)
        likes.bind(news)
        statsItem.setText(formatStats(news.entity))
        contentItem.bind(news.entity)
        // Only attachments of these four types are shown.
        attachments.bind(news.entity, "video", "audio", "assetGallery", "document")
        related.bind(news.entity)
        tags.bind(news.tags)
        footer.bind(news.entity)
    }

    override val isVisibleWhenDisabled: Boolean
        get() = false

    override fun onClose(): Boolean {
        // Evicts the shown entity from engine.entityCache before the base close runs.
        engine.entityCache.invalidate(mutableListOf(news.entity))
        return super.onClose()
    }

    companion object {
        private const val SPECIAL_ENTITY_UPDATED = "SPECIAL_ENTITY_UPDATED"
    }

}

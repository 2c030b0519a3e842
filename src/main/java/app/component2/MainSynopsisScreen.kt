/*
 * Extends the synopsis list for the main screen. It puts a header adapter holding a banner and a
 * header menu above the list and uses the main synopsis manager and screen name. It shows a single
 * no-synopses item in the footer area for both the empty state and the progress hook. The banner
 * is stopped together with the component.
 */
package app.component2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import analytics.BmAnalyticsManager
import banner.BannerItem
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import empty.NoSynopsesItem
import app.synopsis.SynopsisManager
import menu.HeaderMenuItem
import model.ComponentModel

class MainSynopsisScreen(model: ComponentModel<*, *>, owner: Component?) : SynopsisListScreen(model, owner) {
    private val headerItems = ItemAdapter<IItem<*>>()
    private val topBannerItem by lazy { BannerItem(activity, this) }
    private val bottomItem by lazy { HeaderMenuItem(this) }
    private val footerItem by lazy { NoSynopsesItem() }


    override fun buildItemProvider(): FastAdapter<IItem<*>> {
        // Adapters are joined in this order so headers sit above the synopsis rows and footers
        // below them. Unlike the parent, this override attaches no delete event hook.
        val models = listOf(headerItems, items, pageFooters)
        return FastAdapter.with(models)
    }

    override fun onStop() {
        super.onStop()
        topBannerItem.stop()
    }

    override fun loadMore() {
        // With no synopsis rows loaded, a request for more refreshes the list from the start
        // instead of asking for a next page.
        if (items.adapterItemCount == 0) {
            super.clearSynopses()
        } else {
            super.loadMore()
        }
    }

    override fun createView(context: Context, container: ViewGroup?): View {
        val view = super.createView(context, container)
        headerItems.add(topBannerItem)
        headerItems.add(bottomItem)

        return view
    }

    override fun trackScreen() {
        BmAnalyticsManager.logScreen("SCREEN_MAIN")
    }

    override fun provideProtobrainManager(): SynopsisManager = SynopsisManager.main()

    override fun showEmpty2(isVisible: Boolean) {
        setFooterItem(isVisible, footerItem)
    }

    /**
     * The parent's resetAll calls this with false on every state change, which here removes the
     * no-synopses item if it is present.
     */
    override fun setProgressVisible(isVisible: Boolean) {
        val idx = pageFooters.getAdapterPosition(footerItem)
        when {
            isVisible -> pageFooters.add(footerItem)
            idx > -1 -> pageFooters.remove(idx)
        }
    }

    override fun showProgressItem(visible: Boolean) {
        setFooterItem(visible, pageProgressItem)
    }

    override val screenName: String get() = "SCREEN_MAIN"

    companion object
}

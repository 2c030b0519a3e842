/*
 * Shows or hides the top bar's edit and share icons for one news item. Edit appears when NewsRules
 * allows editing, and share appears when the canSharePDF flag is on and the item has a link. Each
 * icon is tagged so that a later call can remove it.
 */
package news

import ac.NewsRules
import rx.RxTrackable
import features.FeatureFlags
import res.DrawableIds
import app.navigation.ActionFactory
import app.zalvero.IntentHelper
import vm.News
import app.events.showFromFragment

class NewsMenu(private val parent: NewsView, private val news: News) : RxTrackable
    by parent {

    fun addMenuItems() {
        val topBar = parent.rootComponent.topBar

        if (NewsRules.isEditable(news)) {
            topBar?.addIcon(DrawableIds.ic_edit_new_24dp, ::onEditClick, "edit")
        } else {
            topBar?.removeIconByTag("edit")
        }
        if (FeatureFlags.isEnabled("canSharePDF") && news.link != null) {
            topBar?.addIcon(DrawableIds.ic_share, ::onShareClick, "share")
        } else {
            topBar?.removeIconByTag("share")
        }
    }

    private fun onEditClick() {
        ActionFactory.newsItemAction(news).showFromFragment(parent)
    }

    private fun onShareClick() {
        // A null link returns without sharing anything.
        IntentHelper.shareText(parent.activity, news.link ?: return)
    }

}

/*
 * Shows a document entity as a list item inflated from item_asset_media. The base list-item
 * binding runs first, then a DocumentMediaItem is bound onto the row. Clicks resolve through
 * createAction, which resolves the document URL against the configured asset path. PDFs open
 * through a document action only while the openAllPDFinComponent flag is on, and every other URL
 * goes to a URI-view action.
 */
package app.asset

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.R
import app.component2.Component
import app.events.items.BaseListItem
import app.media.DocumentMediaItem
import app.media2.DocumentItem
import app.navigation.ActionFactory
import features.FeatureFlags
import app.holders.ItemHolder
import model.Action
import model.ComponentModel
import settings.SettingsManager

class AssetMediaComponent(obj: ComponentModel<*, *>, parent: Component?) : BaseListItem(obj, parent) {

    companion object Factory {
        /**
         * The PDF check is a case-sensitive suffix match on the resolved URL, so a URL ending in
         * .PDF, or one with a query string after .pdf, takes the URI-view path.
         */
        fun createAction(document: DocumentItem): Action {
            val url = document.resolveUrl(SettingsManager.get().assetPath)
            if (url.endsWith(".pdf") && FeatureFlags.isEnabled("openAllPDFinComponent")) {
                return ActionFactory.documentAction(document)
            } else {
                return ActionFactory.viewUriAction(url)
            }
        }
    }

    private val document = DocumentItem(itemEntity)
    private val mediaItem = DocumentMediaItem(document) { openTarget() }

    override fun bindData(ctx: Context, parentHolder: ItemHolder, bundle: Bundle?, isChecked: Boolean) {
        super.bindData(ctx, parentHolder, bundle, isChecked)
        // Bound after super.bindData so the media item works on a row view the base class has
        // already bound.
        mediaItem.bind(parentHolder.itemView)
    }

    override fun resolveClickTarget(): Action {
        return createAction(document)
    }

    override fun createItemView(ctx: Context, parent: ViewGroup?): View {
        val layout = R.layout.item_asset_media
        return LayoutInflater.from(ctx).inflate(layout, parent, false)
    }
}

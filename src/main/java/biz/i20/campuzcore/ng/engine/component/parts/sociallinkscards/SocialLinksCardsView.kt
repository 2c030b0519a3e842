/*
 * Shows social links as a horizontal row of cards whose adapter reads from an ItemStore. setLinks
 * turns each SocialLink into a card and has centerIfNeed set padding and scrolling for that many
 * cards. It then updates the store through ListUpdater and hides the view when there are no links.
 * A card click calls whatever lambda onLinkClick holds at that moment, so callers can assign it
 * after construction.
 */
package biz.i20.campuzcore.ng.engine.component.parts.sociallinkscards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.zalvero.IntentHelper
import linkcards.LinkClickListener
import linkcards.LinkData
import linkcards.LinkItem
import listadapter.LinkAdapter
import listdiff.ListUpdater
import liststore.ItemStore
import resources.R
import keyboard.KeyboardHelper
import app.ticket.SocialLink
import viewcreator.ViewCreator
import app.ui.base.BaseViewHolder
import kotlin.math.max

class SocialLinksCardsView(root: View, private val list: RecyclerView) : BaseViewHolder(root) {
    private val items = ItemStore<LinkItem>()
    /**
     * Padding from the previous setLinks call, null until the first call; it lets the layout
     * manager be rebuilt only when the padding changes.
     */
    private var lastPadding: Int? = null
    var onLinkClick: (data: String) -> Unit = {}

    init {
        val adapter = LinkAdapter.create(items)
        adapter.addListener(LinkClickListener {
            onLinkClick(it)
        })
        list.setAdapter(adapter)
    }

    // Pads the list so the cards are centered when they are narrower than the screen
    private fun centerIfNeed(numOfItems: Int) {
        val ctx = context
        val contentWidth = calculateContentWidth(numOfItems)
        val screenW = KeyboardHelper.screenWidth(ctx)
        val parentPadding = ctx.resources.getDimensionPixelSize(R.dimen.social_links_cards_list_horizontal_padding)
        // Half the spare width goes on each side, but never less than the dimension padding. For
        // example, a 1080 screen and 660 of content give 210. Content wider than the screen makes
        // the difference negative, so the dimension padding wins.
        val padding = max((screenW - contentWidth) / 2, parentPadding)
        if(lastPadding == null || lastPadding != padding) {
            list.setPadding(padding, 0, padding, 0)
            val scrollable = screenW > contentWidth
            // Horizontal scrolling is turned off when the content is narrower than the screen, and
            // stays on otherwise.
            list.layoutManager = object: LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false) {
                override fun canScrollHorizontally() = !scrollable
            }
        }
        lastPadding = padding
    }

    private fun calculateContentWidth(items: Int): Int {
        val res = context.resources
        val itemWidth = res.getDimensionPixelSize(R.dimen.social_links_cars_item_width)
        val margin = res.getDimensionPixelSize(R.dimen.social_links_cars_item_margin_horizontal)
        return (itemWidth + (margin * 2)) * items
    }

    private fun toItem(link: SocialLink): LinkItem {
        // The label falls back to the title when the link value is blank.
        val linkData = LinkData(
            IntentHelper.getSocialIconRes(link.type),
            link.type,
            link.value.takeUnless { it.isBlank() } ?: link.title
        )
        return LinkItem(linkData)
    }

    fun setLinks(links: List<SocialLink>) {
        val items = links.map { toItem(it) }
        centerIfNeed(items.size)
        ListUpdater.update(this.items, items)
        itemView.visibility = if (items.isNotEmpty()) View.VISIBLE else View.GONE
    }

    companion object Creator: ViewCreator<SocialLinksCardsView>() {
        override fun inflate(ctx: Context, parent: ViewGroup?): View =
            LayoutInflater.from(ctx).inflate(R.layout.view_social_links_cards, parent, false)

        /**
         * The cast requires the inflated layout's root to be a RecyclerView; otherwise creation
         * throws ClassCastException.
         */
        override fun create(v: View): SocialLinksCardsView =
            SocialLinksCardsView(v, v as RecyclerView)
    }
}

package app.channel.ui

import android.view.View
import app.events.items.BaseListItem

/** Renders the row of the entity a post links to. */
object EntityRenderer {

    /** [view], the row of [item], as a post shows it: a tap opens the linked entity. */
    fun renderView(item: BaseListItem, view: View): View = EntityLinkItems.wrapView(item, view)
}

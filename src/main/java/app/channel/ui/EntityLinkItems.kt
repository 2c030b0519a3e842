package app.channel.ui

import android.view.View
import app.component2.Component
import app.component3.ExtendedComponentFactory
import app.events.items.BaseListItem
import app.media2.MediaItem
import publications.Post

/**
 * The list row a post shows for the entity it links to: its first attachment that is neither a
 * media asset nor a user, built by the list-item factory.
 */
object EntityLinkItems {

    private val factory by lazy { ExtendedComponentFactory() }

    /** The row for the post's linked entity, or null when the post links none. */
    fun itemFor(post: Post, parent: Component): BaseListItem? {
        val linked = post.attachments().items.firstOrNull {
            it.type != "user" && MediaItem.MediaType.fromType(it.type) == null
        } ?: return null
        return factory.create(linked, parent)
    }

    /** [view] as the post shows it: a tap opens the linked entity. */
    fun wrapView(item: BaseListItem, view: View): View {
        view.setOnClickListener { item.openTarget() }
        return view
    }
}

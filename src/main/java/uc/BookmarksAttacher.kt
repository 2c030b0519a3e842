package uc

import android.view.View
import app.component2.Component
import app.ui.base.BaseRecyclerAdapter
import event.ViewEvent
import favorite.FavoriteHelper
import model.EntityObject

/**
 * The bookmark toggle of the entity with [id] and type [namespace], through [FavoriteHelper]:
 * the star shows the stored flag and reads the server's on first show; hidden while bookmarks
 * are switched off.
 */
class BookmarksAttacher private constructor(private val helper: FavoriteHelper) :
    BaseRecyclerAdapter<BookmarkHolder>(BookmarkHolder.Factory) {

    private var loaded = false

    override fun bindViewHolder(holder: BookmarkHolder) {
        super.bindViewHolder(holder)
        holder.button.visibility = if (helper.isHidden()) View.GONE else View.VISIBLE
        helper.bind(holder.button)
        if (!loaded && !helper.isHidden()) {
            loaded = true
            helper.load()
        }
    }

    /** Shows the flag again on a bookmark update of this entity. */
    override fun onEvent(eventObject: ViewEvent) {
        helper.onEvent(eventObject)
    }

    companion object {
        fun create(component: Component, id: Int, namespace: String): BookmarksAttacher {
            val entity = EntityObject().apply {
                this.id = id
                type = namespace
            }
            return BookmarksAttacher(FavoriteHelper(component, entity))
        }
    }
}

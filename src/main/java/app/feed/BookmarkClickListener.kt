/*
 * Toggles the bookmark state of the entity behind a clicked row. The current state is read from
 * the user tag manager and inverted, then the new state is written through a BookmarkFlagHandler
 * built on the presenter's list component. An alert is shown only when the entity becomes
 * bookmarked. Finally an update event naming the entity's type, id and the field BOOKMARKED is
 * sent through that same list component.
 */
package app.feed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.alerts.AlertBus
import app.core.UserTagManager
import events.EventFactory
import app.list.core.RootAdapter
import app.list.event.ClickHook
import app.rows.EntityRowItem
import favorite.BookmarkFlagHandler
import ui.list2.ListPresenter

class BookmarkClickListener(private val listViewFlow: ListPresenter) :
    ClickHook<EntityRowItem>() {

    private val analytics = UserTagManager.factory.getInstance()
    private val bookmarkManager = BookmarkFlagHandler(listViewFlow.getListComponent())

    override fun getItemView(viewHolder: RecyclerView.ViewHolder): View? {
        // Holders that are not a RowViewProvider give null here.
        return (viewHolder as? RowViewProvider)?.getView()
    }

    override fun onItemClick(
        v: View,
        position: Int,
        fastAdapter: RootAdapter<EntityRowItem>,
        item: EntityRowItem,
    ) {
        val entity = item.getModel().getEntity()
        // Despite its name, this holds the new state: an entity that is currently bookmarked
        // yields false.
        val isBookmarked = !analytics.isBookmarked(entity)
        bookmarkManager.setBookmarked(entity, isBookmarked)

        // Removing a bookmark shows no alert.
        if (isBookmarked) {
            AlertBus.instance.showBookmarkedAlert()
        }

        // Sent after the flag is written, for both adding and removing.
        listViewFlow.getListComponent().forwardEvent(
            EventFactory.createUpdateEvent(
                entity.getType(), entity.getId(), listOf("BOOKMARKED")
            )
        )
    }
}

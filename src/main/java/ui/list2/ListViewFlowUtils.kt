package ui.list2

import android.view.View
import app.eventlist.ListScreenHolder
import app.events.items.BaseListItem
import org.threeten.bp.ZonedDateTime
import settings.SettingsManager

/** The root view of a list screen. */
internal val ListScreenHolder.root: View
    get() = getRoot()

object ListViewFlowUtils {

    /**
     * With "scroll to current event" set, scrolls an event list to its first event that has not
     * ended, while the user has not scrolled away from the top yet.
     */
    fun tryToListToActualEntity(presenter: ListPresenter, vh: ListScreenHolder, components: List<BaseListItem>) {
        if (!SettingsManager.current().scrollToCurrentEvent || !presenter.listComponent.isEventList()) return
        val list = vh.getRecyclerView()
        if (list.canScrollVertically(-1)) return
        val now = ZonedDateTime.now()
        val index = components.indexOfFirst { it.entity.getDate("dateEnd")?.isAfter(now) == true }
        if (index < 0) return
        list.scrollToPosition(presenter.headerSource.adapterItemCount + index)
    }
}

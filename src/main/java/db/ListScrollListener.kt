package db

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.component2.BaseComponent
import app.eventlist.ScrollState
import event.ViewEvent

/**
 * Tells every component of the screen how far [list] has scrolled, with an "onScrollEvent"
 * carrying a [ScrollState] (the top bar fades with it). [key] names the list in the state.
 */
class ListScrollListener(
    private val component: BaseComponent,
    private val key: Int,
    private val list: RecyclerView
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val first = (list.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
            ?: RecyclerView.NO_POSITION
        val offset = ScrollState.Offset(first, list.computeVerticalScrollOffset())
        component.postToAllComponents(ViewEvent("onScrollEvent", ScrollState(first, offset, 0, key)))
    }
}

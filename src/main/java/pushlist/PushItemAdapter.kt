/*
 * Handles taps on the actions icon of a push row by opening a PushActionsMenu anchored to that
 * icon and running the chosen action. Duplicate and edit both fetch the full push first, then open
 * different actions. Delete calls the API and, on success, refreshes the list's data source. Each
 * network call shows a full-screen progress indicator that is hidden when the call ends either
 * way.
 */
package pushlist

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.alerts.AlertBus
import app.zalvero.api.ApiManager
import rx.track
import app.events.showFromFragment
import app.fastitem.FastItem
import logging.Logger
import app.menus.PushActionsMenu
import app.navigation.ActionFactory
import app.ticket.Push
import app.ui.base.AlertSink.Errors.showError
import app.zalvero.ViewUtils
import ui.list2.ListPresenter
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook
import io.reactivex.android.schedulers.AndroidSchedulers

class PushItemAdapter(val flow: ListPresenter) : ClickEventHook<FastItem>() {
    private val api = ApiManager.holder.get()
    private val detailFetcher = PushDetailFetcher(flow)

    // Clicks are bound to the actions icon of the row
    override fun onBind(viewHolder: RecyclerView.ViewHolder): View? =
            (viewHolder as? PushViewHolder)?.pushBinding()?.actions

    override fun onClick(v: View, i: Int, fastAdapter: FastAdapter<FastItem>, item: FastItem) {
        val f = item.listItem as PushListItem
        // findViewById also matches the view itself, so when v is the icon it becomes the menu
        // anchor.
        val anchor = v.findViewById<View>(R.id.actions)
        showActions(f, anchor)
    }

    private fun showActions(f: PushListItem, view: View) {
        val s = Push(f.pushModel())
        PushActionsMenu(s, { handleAction(s, it) }, flow.activity, view).show()
    }

    /**
     * Menu ids other than duplicate, edit and delete are ignored.
     */
    private fun handleAction(v: Push, i: Int) = when (i) {
        R.id.duplicate -> duplicatePush(v)
        R.id.edit -> detailFetcher.editPush(v)
        R.id.delete -> deletePush(v)
        else -> Unit
    }

    private fun deletePush(push: Push) {
        ViewUtils.viewProgress()
        api.pushApi.deletePush(push.id)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { ViewUtils.hideProgressBarAboveWholeScreen() }
            .subscribe({ onPushDeleted() }, { onPushDeleteError(it) })
            .track(flow)
    }

    /**
     * Reuses the same detail fetch as edit but hands the result to pushToEditAction instead.
     */
    private fun duplicatePush(push: Push) {
        detailFetcher.fetchPush(push) { showFromFragment(ActionFactory.pushToEditAction(it), flow.listComponent) }
    }

    private fun onPushDeleteError(e: Throwable) {
        Logger.logError(e)
        AlertBus.instance.showError(R.string.unable_to_delete_push)
    }

    private fun onPushDeleted() {
        // On success the list loads again without the deleted push.
        flow.listComponent.getDataSource().refresh()
    }
}

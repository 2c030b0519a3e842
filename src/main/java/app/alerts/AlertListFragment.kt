/*
 * Shows alerts from AlertBus as a list in which each alert stays for three seconds unless it is
 * closed earlier. A new alert must pass a uid duplicate check; it then goes into the alerts list
 * and starts a timer, which alertTimers stores under the alert's id. When the timer expires or a
 * close event arrives, the entry and its timer are removed, and every change re-diffs the whole
 * list into the adapter. All list and map changes run on the main thread. Every subscription,
 * including the timers, is held in one tracker that is cleared in onDestroy.
 */
package app.alerts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.events.showFromActivity
import access.data.AccessItemData
import access.item.AccessItemModel
import animation.ListItemAnimator
import biz.i20.campuzcore.ui.widget.OverlayRecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import rx.RxTrackable
import rx.RxTrackableImpl
import rx.addTo
import timber.log.Timber
import res.LayoutIds
import res.ViewIds

class AlertListFragment  : Fragment(), RxTrackable {

    companion object Factory {
        fun create(): AlertListFragment {
            return AlertListFragment()
        }
    }

    /**
     * Holds all subscriptions of this fragment; the RxTrackable overrides below only delegate to
     * it.
     */
    private val tracker = RxTrackableImpl()

    private val alertSource = AlertBus.alertObtainedStream()
    private val alertCloseSource = AlertBus.alertClosedStream()
    /**
     * The source of truth for what is shown, in arrival order; the adapter is rebuilt from this
     * list after each change.
     */
    private val alerts = mutableListOf<AccessItemData>()
    /**
     * Maps an alert id to its pending expiry timer so that an early close can cancel it.
     */
    private val alertTimers = mutableMapOf<Long, Disposable>()
    private val alertItems = ItemAdapter<AccessItemModel>()

    /**
     * Alerts without a uid always pass. An alert with a uid passes only if no shown alert has that
     * uid, so a second error with uid "a" is dropped while the first is still on screen.
     */
    private fun needToAdd(model: AccessItemData): Boolean {
        return model.uid?.let { uid ->
            alerts.firstOrNull { it.uid == uid } == null
        } ?: true
    }

    /**
     * Runs on the main thread once three seconds have passed; the timer has already finished, so
     * its map entry is dropped without being disposed.
     */
    private fun onAlertTimeExpired(model: AccessItemData) {
        alerts.remove(model)
        alertTimers.remove(model.id)
        updateAlertList(alerts)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
            = inflater.inflate(LayoutIds.view_alert_list, container, false)

    override fun onDestroy() {
        super.onDestroy()
        clearSubscriptions()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<OverlayRecyclerView>(ViewIds.list).apply {
            setItemAnimator(ListItemAnimator())
            adapter = FastAdapter
                    .with(alertItems)
                    .apply {
                        // Runs the alert's action, if it has one, against the host activity, and
                        // returns false so the click is not marked as consumed.
                        onClickListener = { _, _, item, _ ->
                            item.model.action?.let { ev ->
                                ev.showFromActivity(requireActivity())
                            }
                            false
                        }
                    }
        }
        // Duplicate filtering runs on the main thread, where the alert list is changed.
        alertSource
                .observeOn(AndroidSchedulers.mainThread())
                .filter { needToAdd(it) }
                .subscribe(::add, Timber::e)
                .autoDispose()
        // Close events skip the uid check; remove is harmless for a model that is not in the list,
        // because the list and map removals become no-ops.
        alertCloseSource
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::remove, Timber::e)
                .autoDispose()
    }

    fun add(model: AccessItemData) {
        alerts.add(model)
        // The timer's subscription is kept in two places: in the tracker, so onDestroy disposes
        // it, and in alertTimers under the alert's id, so remove can cancel it.
        Single.timer(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onAlertTimeExpired(model) }, Timber::e)
                .addTo(this)
                .also {
                    alertTimers[model.id] = it
                }
        updateAlertList(alerts)
    }

    fun remove(model: AccessItemData) {
        alerts.remove(model)
        // Cancels the pending timer first, so it cannot fire onAlertTimeExpired for an alert that
        // is already gone.
        alertTimers[model.id]?.dispose()
        alertTimers.remove(model.id)
        updateAlertList(alerts)
    }

    /**
     * Builds fresh item models and lets FastAdapterDiffUtil compute the changes against the
     * current items, so the adapter receives granular insert and remove updates.
     */
    fun updateAlertList(alerts: List<AccessItemData>) {
        alerts
                .map { AccessItemModel(it) }
                .also { FastAdapterDiffUtil.set(alertItems, it) }
    }

    override fun taggedDisposables(): Map<String, Disposable> {
        return tracker.taggedDisposables()
    }

    override fun addDisposable(disposable: Disposable): Disposable {
        return tracker.addDisposable(disposable)
    }

    override fun Disposable.autoDispose(): Disposable {
        return with(tracker) { this@autoDispose.autoDispose() }
    }

    override fun compositeDisposable(): CompositeDisposable {
        return tracker.compositeDisposable()
    }

    override fun addTagged(subscriptionTag: String, disposable: Disposable): Disposable {
        return tracker.addTagged(subscriptionTag, disposable)
    }

    /**
     * Clears the tracker that holds both the stream subscriptions and any pending timers.
     */
    fun clearSubscriptions() {
        tracker.clear()
    }

    override fun disposeTagged(subscriptionTag: String) {
        tracker.disposeTagged(subscriptionTag)
    }
}

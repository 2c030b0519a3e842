/*
 * Wires the editor's two buttons to the host view: bind stores them, sets the save label and both
 * listeners, then calls refresh. refresh works out the enabled state from the view's workshop view
 * model and, for an existing event, from its initial copy. save builds a create or an edit request
 * and sets saving so both buttons turn off. It runs the call on the io scheduler, handles the
 * outcome on the main thread and hands the disposable to the view. refresh does nothing before
 * bind, because both buttons start out null.
 */
package buttons

import android.widget.Button
import app.R
import app.event.EventViewModel
import app.requests.EventEditRequest
import app.requests.ScheduleEntryRequest
import app.zalvero.api.ApiManager
import events.Event
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import landadex.LandaDexView
import mapping.EventMapper
import timber.log.Timber

/**
 * The cancel and save buttons of the event editor. Cancel goes back; save creates the event, or
 * sends the changed fields of an existing one, stores the server's answer and goes back. Save is
 * enabled while the event has a title and dates and, for an existing event, some field changed.
 */
class EventButtons private constructor(private val view: LandaDexView, private val event: Event) {

    /**
     * Both buttons stay null until bind; refresh reaches them by safe calls.
     */
    private var negative: Button? = null
    private var positive: Button? = null
    /**
     * Saving is true from the start of a request until it succeeds or fails. While it is true both
     * buttons are disabled, so a second tap cannot send a second request.
     */
    private var saving = false

    /**
     * An id of 0 means the event is not on the server yet; this picks between create and edit and
     * sets the button label.
     */
    private val isNew: Boolean
        get() = event.id == 0

    fun bind(negative: Button, positive: Button) {
        this.negative = negative
        this.positive = positive
        negative.setOnClickListener { view.getActivity().onBackPressed() }
        positive.setText(if (isNew) R.string.lnd_event_create else R.string.lnd_event_save)
        positive.setOnClickListener { save() }
        refresh()
    }

    /** Enables save as the edited fields allow. */
    fun refresh() {
        val vm = view.workshopVm
        // For example, an existing event titled "Run" with dates set and no field changed gives
        // hasChanges false, so save stays disabled.
        positive?.isEnabled = !saving && vm.title.isNotBlank() && vm.schedule() != null &&
            (isNew || hasChanges(view.initialWorkShopEvent, vm))
        negative?.isEnabled = !saving
    }

    private fun save() {
        val api = ApiManager.getInstance()
        val vm = view.workshopVm
        val request = if (isNew) {
            api.createEvent(ScheduleEntryRequest.fromViewModel(vm))
        } else {
            api.editEvent(event.id, EventEditRequest.fromChanges(view.initialWorkShopEvent, vm))
        }
        // Set before subscribing, so the buttons are already disabled when the call starts.
        saving = true
        refresh()
        val disposable = request
            .map { response ->
                if (!response.isSuccessful) throw IllegalStateException("Event not saved: HTTP ${response.code()}")
                response.body()?.data?.let { EventMapper.getInstance().parse("event", it) }
                Unit
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                saving = false
                view.success(R.string.lnd_event_saved)
                view.getActivity().onBackPressed()
            }, { error ->
                Timber.e(error)
                // Clearing the flag and refreshing enables the buttons again so the user can
                // retry.
                saving = false
                refresh()
                view.showAlert(R.string.lnd_event_not_saved)
            })
        // The view owns the subscription.
        view.addDisposable(disposable)
    }

    /**
     * Lists are compared as id lists in order, so reordering users, places or roles counts as a
     * change. Two null programs compare equal.
     */
    private fun hasChanges(initial: EventViewModel, edited: EventViewModel): Boolean =
        initial.title != edited.title ||
            initial.description != edited.description ||
            initial.comment != edited.comment ||
            initial.schedule() != edited.schedule() ||
            initial.program()?.id != edited.program()?.id ||
            initial.users().map { it.id } != edited.users().map { it.id } ||
            initial.places().map { it.id } != edited.places().map { it.id } ||
            initial.roles().map { it.id } != edited.roles().map { it.id }

    companion object {
        fun create(view: LandaDexView, event: Event): EventButtons = EventButtons(view, event)
    }
}

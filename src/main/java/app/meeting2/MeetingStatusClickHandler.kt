/*
 * Handles taps on a meeting row's checkbox. It finds the signed-in user among the meeting's
 * participants, resolves that user's status and runs the matching MeetingActions call. The
 * returned completable is observed on the main thread with a progress indicator shown for its
 * duration. On success a status field-change event is dispatched, and errors go through
 * handleError. The clicked row is rebound immediately, without waiting for the action to finish.
 */
package app.meeting2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity as BaseActivity
import app.alerts.AlertBus
import app.core.ActivityNavigator
import app.core.UserSessionManager
import app.eventfactory.ViewEventFactory
import app.calendar4.MeetingActions
import app.fastitem.FastItem
import app.holder.MeetingViewHolder
import ui.list2.ListPresenter
import app.marks.EntityMarks
import app.meeting3.ParticipantStatus
import model.EntityObject
import app.zalvero.ViewUtils
import biz.i20.campuzcore.ng.engine.component.meeting.NotConfirmedError
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

class MeetingStatusClickHandler(private val flow: ListPresenter) : ClickEventHook<FastItem>() {

	/**
	 * INVITED and DECLINED share one branch. It marks the meeting and shows its alert
	 * synchronously, then returns the completable from onInvitedClick. Because the result is
	 * assigned, the when must cover every status.
	 */
	private fun changeStatus(activity: BaseActivity, status: ParticipantStatus, meeting: EntityObject, user: EntityObject) {
		val completable = when (status) {
			ParticipantStatus.AUTHOR -> MeetingActions.onAuthorClick(activity, meeting, user)
			ParticipantStatus.ACCEPTED -> MeetingActions.onAcceptedClick(activity, meeting, user)
			ParticipantStatus.INVITED,
			ParticipantStatus.DECLINED -> {
				EntityMarks.setMarked(meeting, true)
				AlertBus.showEventAlert(meeting)
				MeetingActions.onInvitedClick(activity, meeting, user)

			}
		}
		// The progress is hidden by the lambda passed to doFinally, on both success and error.
		ViewUtils.showContentProgress()
		// observeOn moves the success and error callbacks, and doFinally, onto the main thread,
		// where the view and dispatch calls inside them run.
		completable.observeOn(AndroidSchedulers.mainThread())
				.doFinally { hideProgress() }
				.subscribe({
					showStatusMessage(meeting)
				}, { e ->
					handleError(e)
				})
	}

	private fun hideProgress() {
		ViewUtils.hideContentProgress()
	}

	private fun showStatusMessage(meeting: EntityObject) {
		// Dispatches a fieldsChanged event for the meeting's key that names only the status field.
		ViewEventFactory.fieldsChanged(meeting.key, listOf("status"))
				.also { ActivityNavigator.dispatchEvent(it) }
	}

	private fun handleError(e: Throwable) {
		// NotConfirmedError is dropped silently. Every other error is passed to Timber.e and
		// reported.
		if (e !is NotConfirmedError) {
			Timber.e(e)
			AlertBus.reportError(e)
		}
	}

	/**
	 * Attaches this hook only to the checkbox of a MeetingViewHolder; for any other holder type it
	 * returns null and no view is bound.
	 */
	override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
		return (viewHolder as? MeetingViewHolder)?.checkBox
	}

	override fun onClick(v: View, i: Int, fastAdapter: FastAdapter<FastItem>, item: FastItem) {
		// The row's list item supplies the entity used for the participant lookup and the activity
		// passed on to the action.
		val d = item.listItem
		val e = d.entity

		val thisUser = e.participants.find { it.id == UserSessionManager.get().id }

		val status = ParticipantStatus.fromParticipant(thisUser)
		// Status is checked before the user, so when the user is not a participant the outcome
		// depends on what fromParticipant returns for null.
		if (status == null) {
			AlertBus.reportMessage("Unable to resolve user's status")
		} else if (thisUser == null) {
			AlertBus.reportMessage("User is not defined")
		} else {
			changeStatus(d.activity, status, e, thisUser)
		}
		// Rebind the clicked row
		flow.adapters.notifyAdapterItemChanged(i)
	}
}

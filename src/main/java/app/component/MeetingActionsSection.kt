/*
 * Shows the current user's participation status for a meeting and buttons to accept, decline or
 * cancel. onViewCreated themes the will-go button and calls updateStatus, which finds the user's
 * participant entry, sets the status text and chooses which buttons are visible. accept and cancel
 * set the session tag flag, show a full-screen progress bar that doFinally hides again, and
 * observe the result on the main thread; success refreshes the status or runs a close action.
 */
package app.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.alerts.AlertBus
import app.zalvero.ThemeColors
import app.zalvero.ViewUtils
import app.calendar4.MeetingActions
import app.component2.BaseComponent
import app.core.UserSessionManager
import app.meeting3.ParticipantStatus
import app.ticket.MeetingEvent
import app.events.setTagFlag
import app.events.showFromFragment
import biz.i20.campuzcore.ng.engine.component.meeting.NotConfirmedError
import d2.PartialMeetingActionsBinding
import model.EntityObject
import io.reactivex.android.schedulers.AndroidSchedulers
import rx.track
import io.reactivex.disposables.Disposable
import participant.ParticipantEntry as ParticipantItem
import logging.Logger
import app.zalvero.UserNameFormatter
import features.FeatureFlags
import res.LayoutIds
import res.StringIds
import r1.closeAction
import r1.context
import j1.BindingAdapters

class MeetingActionsSection(parentComponent: BaseComponent) : BaseSectionComponent(parentComponent) {

  private val meeting: MeetingEvent = MeetingEvent(session)

  private lateinit var binding: PartialMeetingActionsBinding

  /**
   * The event alert is shown before the request starts, and the result is observed on the main
   * thread so onAccepted can update the binding.
   */
  fun accept() {
    setTagFlag(session, true)

    AlertBus.instance.showEventAlert(meeting.entity)
    ViewUtils.showProgressBarAboveWholeScreen()
    val action: Disposable = MeetingActions.accept(parentComponent.getCurrentActivity(), meeting.entity)
        .observeOn(AndroidSchedulers.mainThread())
        .doFinally { ViewUtils.hideProgressBarAboveWholeScreen() }
        .subscribe(::onAccepted, ::onActionError)

    track(action, parentComponent)
  }

  private fun onAccepted() {
    updateStatus()
  }

  /**
   * NotConfirmedError is ignored without any message; every other error raises an alert and is
   * logged.
   */
  private fun onActionError(e: (Throwable)) {
    if (e !is NotConfirmedError) {
      AlertBus.instance.logAlert(e)

      Logger.logError(e)
    }
  }

  private fun onCanceled() {
    showFromFragment(closeAction(), parentComponent)
  }

  fun cancel() {
    setTagFlag(session, false)

    ViewUtils.showProgressBarAboveWholeScreen()
    // Uses binding.context, so cancel needs onCreateView to have run first, while accept takes its
    // context from the parent's current activity.
    val action: Disposable = MeetingActions.reject(binding.context, meeting.entity)
        .observeOn(AndroidSchedulers.mainThread())
        .doFinally { ViewUtils.hideProgressBarAboveWholeScreen() }
        .subscribe(::onCanceled, ::onActionError)

    track(action, parentComponent)
  }

  override fun onCreateView(
    ctx: Context,
    inflater: LayoutInflater,
    container: ViewGroup?
  ): View {
    binding = DataBindingUtil.inflate(inflater, LayoutIds.partial_meeting_actions, container, false)
    binding.component = this
    rootView = binding.root

    return root
  }

  override fun onViewCreated(view: View) {
    super.onViewCreated(view)

    hideWillGoButton(binding)

    updateStatus()
  }

  /**
   * Only applies theme colours to willGo; its visibility is decided in updateButtons.
   */
  fun hideWillGoButton(binding: (PartialMeetingActionsBinding)) {
    ThemeColors.applyTheme(binding.willGo)
  }

  private fun updateStatus() {
    val entity = findCurrentUserEntity()

    // status stays null when the current user is not a participant or has no status string; then
    // the status text is empty and all three buttons are hidden.
    val status = entity?.getString("status")?.let {
      ParticipantStatus.fromValue(it)
    }

    BindingAdapters.setTextOrHide(
        binding.status,
        buildStatusText(status)
    )

    updateButtons(status)
  }

  private fun findAuthorEntity(): EntityObject? =
    meeting.participants.find {
      it.role == ParticipantItem.Role.AUTHOR
    }
        ?.entity

  private fun buildStatusText(status: ParticipantStatus?): String {
    val context: Context = binding.context

    val author = findAuthorEntity()
    // Falls back to an empty name when no participant has the AUTHOR role, so the invite texts
    // still format.
    val creatorName = author?.let {
      UserNameFormatter.formatName(it)
    } ?: ""

    return when (status) {
      ParticipantStatus.AUTHOR -> context.getString(StringIds.component_meeting_entity_status_own)
      ParticipantStatus.INVITED -> context.getString(StringIds.component_meeting_entity_status_invite_pending, creatorName)
      ParticipantStatus.ACCEPTED -> context.getString(StringIds.component_meeting_entity_status_invite_accepted, creatorName)
      ParticipantStatus.DECLINED -> context.getString(StringIds.component_meeting_entity_status_invite_declined)
      else -> ""
    }
  }

  private fun updateButtons(status: (ParticipantStatus?)) {
    val notAuthor = !meeting.isAuthor(UserSessionManager.get().id)
    val traineeRestrictionsEnabled = FeatureFlags.isEnabled("cantChangeMeetingStatus")
    // Actions are disabled only when the user is not the author and the flag is on. All three
    // buttons honour this.
    val disableActions = notAuthor && traineeRestrictionsEnabled

    // For example, an invited non-author with the flag on sees no buttons; with the flag off they
    // see willGo and willNotGo, and cancel appears only once the status is ACCEPTED.
    BindingAdapters.setVisible(binding.cancel, status == ParticipantStatus.ACCEPTED && !disableActions)
    BindingAdapters.setVisible(binding.willGo, status == ParticipantStatus.INVITED && !disableActions)
    BindingAdapters.setVisible(binding.willNotGo, status == ParticipantStatus.INVITED && !disableActions)
  }

  private fun findCurrentUserEntity(): EntityObject? {
    val currentUserId = UserSessionManager.get().id

    return meeting.participants
        .firstOrNull {
          it.id == currentUserId
        }
        ?.entity
  }
}

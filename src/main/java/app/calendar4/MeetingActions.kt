package app.calendar4

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.meeting3.MeetingManager
import biz.i20.campuzcore.ng.engine.component.meeting.NotConfirmedError
import io.reactivex.Completable
import model.EntityObject
import res.StringIds

/**
 * The current user's answers to a meeting. Declining and deleting ask first; when the user does
 * not confirm, the completable fails with [NotConfirmedError].
 */
object MeetingActions {

    fun accept(context: Context, meeting: EntityObject): Completable =
        Completable.defer { MeetingManager.getInstance().acceptMeeting(meeting).ignoreElement() }

    fun reject(context: Context, meeting: EntityObject): Completable =
        confirm(context, StringIds.meeting_decline_confirm)
            .andThen(Completable.defer { MeetingManager.getInstance().declineMeeting(meeting).ignoreElement() })

    /** An invited (or declined) user accepts. */
    fun onInvitedClick(context: Context, meeting: EntityObject, user: EntityObject): Completable =
        accept(context, meeting)

    /** A user who accepted declines. */
    fun onAcceptedClick(context: Context, meeting: EntityObject, user: EntityObject): Completable =
        reject(context, meeting)

    /** The author deletes the meeting. */
    fun onAuthorClick(context: Context, meeting: EntityObject, user: EntityObject): Completable =
        confirm(context, StringIds.meeting_delete_confirm)
            .andThen(Completable.defer { MeetingManager.getInstance().removeMeeting(meeting.id).ignoreElement() })

    private fun confirm(context: Context, message: Int): Completable = Completable.create { emitter ->
        val dialog = AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(StringIds.yes) { _, _ -> emitter.onComplete() }
            .setNegativeButton(android.R.string.cancel, null)
            .setOnDismissListener { if (!emitter.isDisposed) emitter.tryOnError(NotConfirmedError()) }
            .show()
        emitter.setCancellable { dialog.dismiss() }
    }
}

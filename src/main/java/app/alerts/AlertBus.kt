/*
 * Acts as a process-wide hub for short on-screen alerts. Each show method builds an AccessItemData
 * whose icon depends on the kind of alert, resolves string resources through screenOrAppContext,
 * and pushes the result onto a PublishSubject. Listeners read the obtained and closed streams only
 * through read-only views, so no outside code can emit on them. Because a PublishSubject keeps no
 * history, alerts emitted before anyone subscribes are lost.
 */
package app.alerts

import access.data.AccessItemData
import app.zalvero.ErrorMessageResolver
import app.navigation.ActionFactory
import app.ui.base.AlertSink
import app.context.screenOrAppContext
import model.EntityObject
import favorite.FavoritesListViewModel
import io.reactivex.subjects.PublishSubject
import res.DrawableIds
import res.StringIds
import schedule.ScheduleConflicts

object AlertBus : AlertSink {

    val instance: AlertBus get() = this

    const val PUSH_LOAD_FAILED = "push_load_failed"
    /**
     * Carries new alerts to be displayed; a subscriber such as AlertListFragment filters them and
     * adds them to its list.
     */
    private val onAlertObtained = PublishSubject.create<AccessItemData>()
    /**
     * Carries alerts that must leave the screen before their timer runs out; only publishAlert
     * emits here.
     */
    private val onAlertClosed = PublishSubject.create<AccessItemData>()

    /**
     * Error alerts are the only kind that carry a uid, which lets a listener drop a repeat of the
     * same error; a null message falls back to the unknown_error string.
     */
    private fun errorAlert(msg: CharSequence?, uid: String?) =
        AccessItemData(DrawableIds.ic_alert_error, msg ?: screenOrAppContext().getString(StringIds.unknown_error), uid = uid)

    private fun infoAlert(msg: CharSequence) = AccessItemData(DrawableIds.ic_alert_info, msg)
    private fun successAlert(msg: CharSequence) = AccessItemData(DrawableIds.ic_alert_success, msg)
    private fun warningAlert(msg: CharSequence) = AccessItemData(DrawableIds.ic_alert_warning, msg)

    fun showBookmarkedAlert() {
        successAlert(screenOrAppContext().getString(StringIds.entity_is_bookmarked)).apply {
            action = FavoritesListViewModel.Companion.openAction()
        }.also {
            onAlertObtained.onNext(it)
        }
    }

    /**
     * A conflicting event yields a warning whose action opens the favorites list screen; any other
     * event yields a plain success alert with no action.
     */
    fun showEventAlert(event: EntityObject) {
        val isConflict = ScheduleConflicts.isConflict(event)
        val resId = if (isConflict) StringIds.time_is_occupied_by_other_event else StringIds.event_is_liked
        val model = screenOrAppContext().getString(resId).let { msg ->
            if (isConflict) {
                warningAlert(msg).apply {
                    val title = screenOrAppContext().getString(StringIds.menu_title_favorites)
                    action = ActionFactory.entityScreenAction("list", title, "event")
                }
            }
            else successAlert(msg)
        }
        onAlertObtained.onNext(model)
    }

    override fun showErrorText(msg: CharSequence?, uid: String?) {
        errorAlert(msg, uid)
            .also { onAlertObtained.onNext(it) }
    }

    /**
     * A null throwable emits nothing; otherwise the message comes from ErrorMessageResolver and
     * goes through showErrorText.
     */
    override fun showError(e: Throwable?, uid: String?) {
        e?.also {
            val msg = ErrorMessageResolver.getErrorMessage(it)
            showErrorText(msg, uid)
        }
    }

    /**
     * Emits on the closed stream rather than the obtained one, so a listening list removes that
     * alert and cancels its timer.
     */
    fun publishAlert(model: AccessItemData) = onAlertClosed.onNext(model)

    override fun showErrorResource(msg: Int, uid: String?) = showErrorText(screenOrAppContext().getString(msg), uid)

    fun showInfoResource(msg: Int) = showInfoText(screenOrAppContext().getString(msg))

    fun showInfoText(msg: CharSequence) {
        infoAlert(msg)
            .also {
                onAlertObtained.onNext(it)
            }
    }

    /**
     * hide() returns views that cannot be cast back to a Subject, so subscribers cannot emit into
     * the bus.
     */
    fun alertClosedStream() = onAlertClosed.hide()

    fun alertObtainedStream() = onAlertObtained.hide()

    fun showSuccessResource(msg: Int) = showSuccessText(screenOrAppContext().getString(msg))

    fun showSuccessText(msg: CharSequence) {
        successAlert(msg)
            .also {
                onAlertObtained.onNext(it)
            }
    }

    fun showWarningResource(msg: Int) = showWarningText(screenOrAppContext().getString(msg))

    fun showWarningText(msg: CharSequence) {
        warningAlert(msg)
            .also {
                onAlertObtained.onNext(it)
            }
    }
}

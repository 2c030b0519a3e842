/*
 * Drives a push-notification form for both creating and editing a push, and the host's mode
 * decides which path applies. bindView must run before updateButtons, which sets the save and
 * cancel buttons from the push's validity, completeness and sent status. onSave first lets the
 * host's option views write into the shared push, then sends a create or update request. Cancel
 * either leaves the form or, when editing, asks for confirmation and deletes. Results are handled
 * on the main thread, and a progress indicator wraps create and update calls.
 */
package app.push

import app.alerts.AlertBus
import app.zalvero.ViewUtils
import app.zalvero.api.ApiManager
import app.core.AppConfig
import databinding.PushWorkshopBinding as PushFormBinding
import app.events.showFromFragment
import logging.Logger
import ui.UiMessage
import app.navigation.NavigationArgs
import app.push.model.Push
import res.StringIds
import rx.attach
import app.ticket.Message
import views.setVisible
import biz.i20.campuzcore.ng.engine.component.pushworkshop.PushDeleteConfirmationDialog
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class PushFormPresenter(private val host: PushWorkshopComponent) {
    private val userSession: ApiManager = ApiManager.get()
    val push: Push = host.push

    // Mode 3 means an existing push is being edited
    private val editing = host.mode == 3

    /**
     * The created push's id is passed to showMessage as the code for the UI message; failures are
     * only logged.
     */
    private fun submitCreate() {
        ViewUtils.showContentProgress()

        userSession.pushApi
            .createPush(push.toRequest())
            .map { it.id }
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { ViewUtils.hideContentProgress() }
            .subscribe({ showMessage(it) }, { onError(it) })
            .attach(host)
    }

    /**
     * The deletion request is chained with andThen, so it starts only after the confirmation
     * completes; declining arrives as an error that onDeleteError drops. No progress indicator is
     * shown here.
     */
    private fun confirmDelete() {
        PushDeleteConfirmationDialog
            .createConfirmation(host.activity)
            .andThen(userSession.pushApi.deletePush(push.id))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onDeleteSuccess() }, { onDeleteError(it) })
            .attach(host)
    }

    private fun onError(e: Throwable) {
        AlertBus.logError(e)
        Logger.error(e)
    }

    private fun showMessage(code: Int) {
        host.showMessage(UiMessage.fromCode(code))
    }

    private fun onDeleteError(e: Throwable) {
        if (e is PushDeleteConfirmationDialog.UserDeclinedConfirmation) {
            return
        }

        Logger.error(e)
        AlertBus.logError(e)
    }

    private fun onDeleteSuccess() {
        showFromFragment(AppConfig.currentEvent(), host)
    }

    private fun onUpdated(updated: Push) {
        host.openRoute(NavigationArgs.build(updated.id, "push"))
        showFromFragment(AppConfig.currentEvent(), host)
    }

    private fun submitUpdate() {
        ViewUtils.showContentProgress()

        // updatePush yields no value, so the local push is emitted once it completes and handed to
        // onUpdated; doFinally hides the progress on both success and error.
        userSession.pushApi
            .updatePush(push.id, push.toRequest())
            .andThen(Single.just(push))
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideProgress() }
            .subscribe({ onUpdated(it) }, { onError(it) })
            .attach(host)
    }

    private fun hideProgress() {
        ViewUtils.hideContentProgress()
    }

    private lateinit var binding: PushFormBinding

    fun bindView(binding: PushFormBinding) {
        this.binding = binding

        binding.save.setText(if (editing) StringIds.update else StringIds.send_push)
        binding.cancel.setText(if (editing) StringIds.delete else android.R.string.cancel)
    }

    fun onCancelClicked() {
        if (editing) {
            confirmDelete()
        } else {
            showFromFragment(AppConfig.currentEvent(), host)
        }
    }

    fun onSave() {
        // Option views must write into push before submitCreate or submitUpdate builds the request
        // from it.
        host.getOptionViews().forEach {
            it.persistPush(push)
        }

        if (editing) {
            submitUpdate()
        } else {
            submitCreate()
        }
    }

    fun updateButtons() {
        // Both buttons are hidden once an edited push has been sent
        val enable = !editing || (push.status != Message.MessageStatus.SENT)

        // Example: editing a valid, complete push whose status is SENT leaves save disabled; when
        // creating, only isValid counts.
        binding.save.isEnabled = push.isValid && (!editing || (push.isComplete && push.status != Message.MessageStatus.SENT))
        binding.save.isClickable = binding.save.isEnabled
        binding.save.setVisible(enable)

        binding.cancel.isEnabled = !editing || push.status != Message.MessageStatus.SENT
        binding.cancel.isClickable = binding.cancel.isEnabled
        binding.cancel.setVisible(enable)
    }
}

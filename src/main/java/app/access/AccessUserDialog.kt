/*
 * Shows one access user in a dialog and, where allowed, lets the operator accept them. newInstance
 * stores the user id in the arguments. initViews resolves the user, fills the list with avatar,
 * name and role names, and starts an auto-dismiss timer. The accept button is added only when the
 * interactor reports any matching role and the user lacks a verified role. Accepting calls
 * verifyUser and cancels the timer; success shows an alert and dismisses. Every dismissal sends a
 * view event to a hosting ScreenActivity.
 */
package app.access

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import app.R
import buttons.ButtonClickHook
import buttons.ButtonItem
import buttons.ButtonModel
import alerts.AlertManager
import app.zalvero.ZalveroViewUtil
import util.MessageManagerWrapper
import app.databinding.AccessUserDialogBinding
import event.ViewEvent
import app.lifecycle.EventLogger
import app.profile2.BigAvatarItem
import app.profile2.EditableTextItem
import repository.EntityRepository
import biz.i20.campuzcore.ng.engine.component.access.AccessInteractor
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import androidx.appcompat.app.AppCompatDialog
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import timber.log.Timber
import ui.base.BindingDialogFragment
import java.util.concurrent.TimeUnit

class AccessUserDialog : BindingDialogFragment<AccessUserDialogBinding>() {

    /**
     * Set in initViews and used by acceptUser, so accepting before initViews has run would throw.
     */
    private lateinit var user : AccessUser
    private val items = ItemAdapter<IItem<*>>()
    private val accessInteractor = AccessInteractor.getInstance()
    /**
     * Held only so acceptUser can cancel the pending auto-dismiss.
     */
    private var timerDisposable : Disposable? = null

    companion object {

        private const val EXTRA_USER_ID = "EXTRA_USER_ID"
        private const val ACCEPT_BTN_ID = "ACCEPT_BTN_ID"
        private const val EVENT_USER_DIALOG_DISMISSED = "EVENT_USER_DIALOG_DISMISSED"

        fun newInstance(userId: Int): AccessUserDialog {
            val args = Bundle()
            args.putInt(EXTRA_USER_ID, userId)
            return AccessUserDialog().also { it.arguments = args }
        }
    }

    private fun acceptUser() {
        ZalveroViewUtil.showProgressBar(binding.root)
        // The timer is disposed right after this request is subscribed, so a slow verification is
        // not cut off by the timeout. If verification fails, the dialog stays open with no timeout
        // left.
        val d = accessInteractor.verifyUser(user)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(::hideAcceptProgress)
                .subscribe(::onAcceptSuccess, ::onAcceptError)
        EventLogger.bind(d, "accept", this)
        timerDisposable?.dispose()
    }

    private fun hideAcceptProgress() {
        ZalveroViewUtil.hideProgressBar(binding.root)
    }

    private fun onAcceptSuccess() {
        AlertManager.success(R.string.component_access_check_user_accepted)
        dismiss()
    }

    private fun onAcceptError(error: Throwable) {
        Timber.e(error)
        MessageManagerWrapper.error(error)
    }

    private fun onBtnClick(id: String) {
        when (id) {
            // Any other button id from the click hook is ignored.
            ACCEPT_BTN_ID -> acceptUser()
            else -> {
                // do nothing
            }
        }
    }

    private fun startTimeout() {
        // ignoreElement turns the timer into a completion signal. With dialogTimeoutSeconds of 20,
        // the dialog dismisses itself on the main thread 20 seconds after initViews.
        val d = Single
                .timer(accessInteractor.settings.dialogTimeoutSeconds.toLong(), TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .ignoreElement()
                .subscribe(::onTimeout)
        timerDisposable = EventLogger.bind(d, "timer", this )
    }

    private fun onTimeout() {
        dismiss()
    }

    override val layoutId: Int get() {
        return R.layout.component_access_check_dialog_user
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Missing arguments fall back to id 0.
        val userId = arguments?.getInt(EXTRA_USER_ID) ?: 0

        binding.recyclerView.adapter = FastAdapter.with(items).also { it.addEventHook( ButtonClickHook(::onBtnClick) ) }
        binding.component = this

        // The non-null assertion throws if the interactor has no user with this id.
        user = accessInteractor.findUserById(userId)!!

        items.add(
                BigAvatarItem(
                        user.imageUrl,
                        accessInteractor.hasVerifiedRole(user.roles),
                ),
                EditableTextItem(getString(R.string.component_access_check_fio),
                        user.fullName),
                EditableTextItem(getString(R.string.component_access_check_roles),
                        EntityRepository.getInstance().findAllIn("term", user.roles).joinToString(", ") { it.getString("name") }))

        if(accessInteractor.hasAnyMatchingRole() && !accessInteractor.hasVerifiedRole(user.roles)) {
            items.add(
                    ButtonItem(
                            ButtonModel(ACCEPT_BTN_ID, getString(R.string.component_access_check_accept))
                    )
            )
        }

        startTimeout()
    }

    override fun onDismiss(dialog: DialogInterface) {
        (activity as? ScreenActivity)?.dispatchEvent(ViewEvent(EVENT_USER_DIALOG_DISMISSED))
        super.onDismiss(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AppCompatDialog(requireContext(), theme)
    }
}

/*
 * Shows one user, found by id, as an avatar, a full name and a list of role names, with a confirm
 * button that adds one point for a visit through the API. newInstance puts the id into the
 * arguments. onCreate resolves the user from those arguments, and onCreateView builds the list and
 * wires button clicks. onViewCreated then fills the list with the user's data. A successful
 * request shows an alert and closes the dialog, and every dismissal sends a ViewEvent to the host
 * ScreenActivity.
 */
package access.check

import app.access.AccessUser
import alerts.AlertManager
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.zalvero.api.ApiManager
import biz.i20.campuzcore.R
import biz.i20.campuzcore.ng.engine.component.access.AccessInteractor
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import buttons.ButtonClickHook
import buttons.ButtonItem
import buttons.ButtonModel
import repository.EntityRepository
import dialogs.BaseDialog
import event.ViewEvent
import app.profile2.BigAvatarItem
import app.profile2.EditableTextItem
import io.reactivex.android.schedulers.AndroidSchedulers
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import base.AuthResponse
import network.mapErrorsToNetworkException
import rx.RxTrackable
import rx.RxTrackableImpl
import rx.track
import ui.ViewUtil

class AccessCheckDialog: DialogFragment(), RxTrackable by RxTrackableImpl() {

    private lateinit var user: AccessUser
    private val adapter: ItemAdapter<IItem<*>> = ItemAdapter()

    companion object {
        // The id is kept in the fragment arguments under "EXTRA_USER_ID", so it outlives
        // recreation of the fragment, and onCreate reads it back from there.
        fun newInstance(id: Int): AccessCheckDialog {
            val dialog = AccessCheckDialog()
            val args = Bundle()
            args.putInt("EXTRA_USER_ID", id)
            dialog.arguments = args
            return dialog

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to id 0, and the !! fails with an exception when the
        // interactor knows no user for the id, so callers must pass an id it can resolve.
        val userId = arguments?.getInt("EXTRA_USER_ID") ?: 0
        // accessInteractor is declared at the end of the class, but its initializer runs at
        // construction, so it is already set when onCreate uses it.
        this.user = accessInteractor.findUserById(userId)!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root =
            inflater.inflate(R.layout.component_access_check_dialog_user, container, false)
        val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)

        val finalAdapter = FastAdapter.with(adapter)
        // The hook hands each clicked button's id string to onBtnClick.
        finalAdapter.addEventHook(ButtonClickHook { onBtnClick(it) })
        recyclerView.adapter = finalAdapter

        root.findViewById<ImageView>(R.id.close).setOnClickListener { dismiss() }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Role ids are resolved to "term" entities and their names are joined with ", ", so roles
        // named Student and Admin show as "Student, Admin".
        adapter.add(
            BigAvatarItem(user.imageUrl),
            EditableTextItem(getString(R.string.component_access_check_fio), user.fullName),
            EditableTextItem(
                getString(R.string.component_access_check_roles),
                EntityRepository.getInstance().getEntities("term", user.roles)
                    .joinToString(", ") { it.getString("name") },
                singleLine = false
            ),
            ButtonItem(ButtonModel("CONFIRM_BTN_ID", getString(R.string.confirm_visit)))
        )

    }

    /**
     * Only a host that is a ScreenActivity gets the event, and it is sent on every dismissal,
     * including the one after a successful confirmation.
     */
    override fun onDismiss(dialog: DialogInterface) {
        (activity as? ScreenActivity)?.dispatchEvent(
            ViewEvent("EVENT_USER_DIALOG_DISMISSED"))
        super.onDismiss(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BaseDialog(requireContext(), theme)
    }

    private fun onBtnClick(btnId: String) {
        // Only "CONFIRM_BTN_ID" is handled, so clicks on any other button id do nothing.
        when (btnId) {
            "CONFIRM_BTN_ID" -> {
                addVisitPoints()
            }
        }
    }

    private fun addVisitPoints() {
        // The progress bar is shown before the request, and doFinally hides it on both success and
        // error. Results are observed on the main thread because both callbacks touch the UI, and
        // the subscription is tracked under "REQUEST_VOTE".
        ViewUtil.showProgressBar(requireView())
        val s = ApiManager.current()
            .addUserPoints(user.id, getString(R.string._vin_visit_event), 1)
            .mapErrorsToNetworkException()
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideProgress() }
            .subscribe(this::onPointsAdded, this::onPointsError)
        s.track("REQUEST_VOTE", this)
    }

    private fun hideProgress() {
        ViewUtil.hideProgressBar(requireView())
    }

    private fun onPointsAdded(authResponse: AuthResponse) {
        AlertManager.success(R.string.vin_points_added)
        dismiss()
    }


    /**
     * On failure the dialog stays open, so the user can press confirm again.
     */
    private fun onPointsError(e: Throwable) {
        AlertManager.error(e)
    }

    private val accessInteractor = AccessInteractor.getInstance()

}

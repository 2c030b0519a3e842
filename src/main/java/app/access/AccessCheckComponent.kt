/*
 * Shows a list of access-check transactions and lets the user start a QR scan for a chosen place
 * or event. createView binds the layout and subscribes to two interactor streams. The transaction
 * stream is filtered, wrapped in items and shown newest-first. The settings stream sets hasTarget
 * and currentDescription, which the binding reads. It also starts a user refresh. bindView adds a
 * filter icon to the top bar that opens the entity-type settings action, and a scan is dispatched
 * only once the interactor's settings hold a selected target.
 */
package app.access

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import app.R
import app.zalvero.ZalveroUtil
import app.zalvero.ZalveroViewUtil
import app.zalvero.JsonConverter
import util.MessageManagerWrapper
import app.zalvero.ThemeColors
import app.component2.BaseComponent
import app.component2.Component
import app.databinding.ComponentAccessCheckBinding
import extensions.inflater
import model.ComponentModel
import app.navigation.ActionFactory
import observable.LoadingState
import observable.ObservableString
import biz.i20.campuzcore.ng.engine.component.access.AccessInteractor
import com.google.gson.reflect.TypeToken
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber
import ui.dialog.Dialogs
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class AccessCheckComponent(obj: ComponentModel<*, *>, parent: Component?) : BaseComponent(obj, parent) {

    private val accessInteractor = AccessInteractor.getInstance()
    val adapter = ItemAdapter<AccessTransactionItem>()
    val hasTarget = LoadingState()
    val currentDescription = ObservableString()

    override fun createView(ctx: Context, group: ViewGroup?): View {
        val binding = DataBindingUtil.inflate<ComponentAccessCheckBinding>(
            ctx.inflater,
            R.layout.component_access_check,
            group,
            false
        )

        binding.component = this
        binding.recyclerView.adapter = FastAdapter.with(adapter)
        binding.recyclerView.addItemDecoration(DividerItemDecoration(ctx, DividerItemDecoration.VERTICAL))
        ThemeColors.applyTheme(binding.btnScan)

        // The map runs on whatever thread the interactor emits on, before observeOn. Because
        // shouldRetry logs and always returns true, every error resubscribes to getAllTransactions
        // after a 10 second delay, so the stream never terminates with an error.
        auto(accessInteractor.getAllTransactions()
            .map(::filterAccessTransactions)
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen { errors -> errors.filter(::shouldRetry).flatMap { Observable.just(1).delay(10, TimeUnit.SECONDS) } }
            .subscribe(::updateAdapter)
        )

        auto(accessInteractor.getSettings()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( {onSettingsLoaded(ctx, it)} )
        )

        refreshUsers()

        return binding.root
    }

    override fun bindView(v: View) {
        super.bindView(v)

        // The filter icon is added on every bindView call.
        rootComponent.topBar?.addMenuIcon(R.drawable.ic_filter_settings, ::goToAccessSettings)
    }

    private fun goToAccessSettings() {
        val accessTypes = getAccessTypes()
        dispatchAction(ActionFactory.entityTypeAction(accessTypes))
    }

    private fun getAccessTypes(): List<String> {
        // A view object without "entityTypes" falls back to "[]", which yields an empty list for
        // the settings action.
        return JsonConverter.fromJson(
                viewObj.getString("entityTypes", "[]"),
                object : TypeToken<ArrayList<String>>() {}.type
        )
    }

    private fun filterAccessTransactions(transactions: List<AccessTransaction>): List<AccessTransactionItem> {
        return transactions
                .filter { it.type.isNullOrBlank() || it.type == "access_check" }
                .map { AccessTransactionItem(it) }
    }

    private fun shouldRetry(error: Throwable): Boolean {
        Timber.e(error)
        return true
    }

    private fun updateAdapter(items: List<AccessTransactionItem>) {
        // asReversed gives a reversed view, so [a, b, c] is displayed as c, b, a, with the last
        // emitted transaction at the top.
        adapter.set(items.asReversed())
    }

    private fun onSettingsLoaded(ctx: Context, t: AccessSettings) {
        val item = t.item
        // The description is only written when an item exists, so a later settings emission
        // without an item clears hasTarget but leaves the old description text in place.
        hasTarget.set(item != null)
        if (item != null) {
            val entityName = ZalveroUtil.getEntityTypeDisplayDefault(ctx, item.type)
            val ref = item.name
            // Formatted as "<entity type display name>:<item name>".
            currentDescription.set("$entityName:$ref")
        }
    }

    private fun hideProgressBar() {
        ZalveroViewUtil.hideProgressBarAboveWholeScreen()
    }

    private fun doNothing() {
        // Nothing
    }

    private fun handleError(error: Throwable) {
        Timber.e(error)
        MessageManagerWrapper.error(error)
    }

    fun onScanClick() {
        // The check reads the interactor's current settings directly rather than the hasTarget
        // flag set from the settings stream.
        if (accessInteractor.settings.selectedTarget == null) {
            Dialogs.messageResDialog(activity, R.string.component_access_check_choose_place_or_event)
                .setPositiveButton(android.R.string.ok, ::onDialogConfirmed)
                .show()
            return
        }
        dispatchAction(ActionFactory.qrCheckAction())
    }

    /**
     * The button index is ignored; confirming the dialog always opens the settings action.
     */
    private fun onDialogConfirmed(di: DialogInterface, i: Int) {
        goToAccessSettings()
    }

    fun refreshUsers() {
        ZalveroViewUtil.showContentProgress()
        // Success carries nothing to handle, so failures are logged and shown to the user.
        // doFinally hides the progress on success, error or disposal.
        addWithTag(accessInteractor.refreshUsers()
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(::hideProgressBar)
                .subscribe(::doNothing, ::handleError),
                "refreshUsers")
    }
}

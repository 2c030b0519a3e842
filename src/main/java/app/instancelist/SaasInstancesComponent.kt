/*
 * Shows the saved SaaS server instances as a list followed by an add-more row, and lets the user
 * switch to an instance or delete one. createView binds the layout, joins the instance and
 * add-more adapters in one FastAdapter, sends instance clicks to handleSelection, then calls
 * refreshItems to fill the list. viewMode and selectedItemState are handed to every InstanceItem,
 * so each row can follow the current mode and selection. In EDIT mode handleSelection keeps at
 * most one item selected, and deleteSelectedInstance removes that item from storage and from the
 * local list.
 */
package app.instancelist

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.component2.BaseComponent
import app.component2.Component
import app.core.SessionManager
import app.navigation.ActionFactory
import app.profile2.BindingViewHolder
import app.profile2.ObservableBool
import app.profile2.ObservableValue
import biz.i20.campuzcore.R
import biz.i20.campuzcore.saas.ZalveroServerInfoStorage
import biz.i20.campuzcore.saas.SaasServerInfoStorage
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook
import databinding.ComponentSaasInstancesBinding
import app.databinding.ItemInstanceBinding as SaasInstanceItemBinding
import events.EventFactory
import extensions.inflater
import model.ComponentModel

class SaasInstancesComponent(obj: ComponentModel<*, *>, parent: Component?) : BaseComponent(obj, parent) {
    enum class InstanceViewMode {
        VIEW,
        EDIT
    }

    private val viewMode = ObservableValue(InstanceViewMode.VIEW)
    private val selectedItemState = ObservableValue<InstanceItem?>()
    private val hasSavedInstances = ObservableBool(SaasServerInfoStorage.instance.servers.isNotEmpty())
    /**
     * A local copy of the stored servers. deleteSelectedInstance removes entries from both, and
     * refreshItems builds rows only from this copy.
     */
    private val instances = SaasServerInfoStorage.instance.servers.toMutableList()
    private var selectedItem: InstanceItem? = null
    @get:JvmName("instanceAdapterLazy") private val instanceAdapter by lazy { ItemAdapter<InstanceItem>() }
    @get:JvmName("addMoreAdapterLazy") private val addMoreAdapter by lazy { ItemAdapter<AddMoreItem>() }
    /**
     * Storage is only queried on the first isServerMissing call, and that result is kept.
     */
    private val serverMissing by lazy { ZalveroServerInfoStorage.instance.buildServerInfo() == null }

    fun setupAddMore() {
        addMoreAdapter.clear()
        addMoreAdapter.add(AddMoreItem(::onAddMoreClick))
    }

    fun getInstanceAdapter() = instanceAdapter

    fun getAddMoreAdapter() = addMoreAdapter

    fun getHasSavedInstances(): ObservableBool = hasSavedInstances

    fun getViewMode(): ObservableValue<InstanceViewMode> = viewMode

    fun getSelectedItemState(): ObservableValue<InstanceItem?> = selectedItemState

    fun isServerMissing(): Boolean = serverMissing

    // In VIEW mode a click switches to the instance, in EDIT mode it toggles the selection.
    private fun handleSelection(item: InstanceItem) {
        val instance = item.instance
        when (viewMode.getCurrent()) {
            InstanceViewMode.VIEW -> {
                val current = SaasServerInfoStorage.instance.getCurrentServer()
                // A null current server also counts as a different id, so the click logs in. Only
                // clicking the active instance leads to the home event.
                if (current?.id != instance.id) {
                    SessionManager.getInstance().login(instance)
                } else {
                    forwardEvent(EventFactory.homeEvent())
                }
            }
            InstanceViewMode.EDIT -> {
                // With nothing selected the click selects the item. Clicking the selected item
                // again clears the selection. Clicking any other item while one is selected does
                // nothing.
                if (selectedItem == null) {
                    setSelectedItem(item)
                } else if (selectedItem?.instance?.id == instance.id) {
                    setSelectedItem(null)
                }
            }
            else -> {}
        }
    }

    private fun onAddMoreClick() {
        // The action is dispatched before the home event is forwarded.
        dispatchAction(ActionFactory.plainTypeAction("instance_list"))
        forwardEvent(EventFactory.homeEvent())
    }

    fun returnToHome() {
        forwardEvent(EventFactory.homeEvent())
    }

    fun deleteSelectedInstance() {
        val storage = SaasServerInfoStorage.instance
        // The current server is read before removal, so it can still be compared with the deleted
        // instance.
        val current = storage.getCurrentServer()
        // With nothing selected both lets are skipped, and the check below compares current?.id
        // with null. That is true only when there is also no current server.
        selectedItem?.instance?.let { storage.removeServer(it.id) }
        selectedItem?.instance?.let { instances.remove(it) }
        // Removing the active instance ends the session.
        if (current?.id == selectedItem?.instance?.id) {
            SessionManager.getInstance().logout()
        } else {
            refreshItems()
        }
    }

    fun clearAddMore() {
        addMoreAdapter.clear()
    }

    fun startEditMode() {
         // Entering EDIT mode removes the add-more row. resetToViewMode puts it back.
         viewMode.setCurrent(InstanceViewMode.EDIT)
         clearAddMore()
    }

    fun setSelectedItem(item: InstanceItem?) {
        selectedItem = item
        selectedItemState.update(item)
    }

    fun resetToViewMode() {
        viewMode.setCurrent(InstanceViewMode.VIEW)
        setSelectedItem(null)
        // setupAddMore clears the adapter before adding, so repeated resets still leave a single
        // add-more row.
        setupAddMore()
    }

    private fun refreshItems() {
        resetToViewMode()
        // Each refresh creates new InstanceItem objects that share the same viewMode and
        // selectedItemState. The rebuild runs after the reset, so the new rows start in VIEW mode
        // with nothing selected.
        instanceAdapter.set(instances.map { InstanceItem(it, viewMode, selectedItemState) })
    }

    override fun createView(ctx: Context, parent: ViewGroup?): View {
        val binding = DataBindingUtil.inflate<ComponentSaasInstancesBinding>(
            ctx.inflater,
            R.layout.component_saas_instances,
            parent,
            false
        )
        binding.setComponent(this)
        val recycler = binding.recyclerView
        // The instance adapter comes first, so the add-more row is placed after all instances.
        val fastAdapter = FastAdapter.with(listOf(instanceAdapter, addMoreAdapter))
        fastAdapter.addEventHook(object : ClickEventHook<InstanceItem>() {
            override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                // Only holders whose binding is ItemInstanceBinding return a view. The others
                // return null and do not get this click hook.
                val dataBinding = (viewHolder as? BindingViewHolder<*>)?.getBinding()
                return (dataBinding as? SaasInstanceItemBinding)?.root
            }

            override fun onClick(
                v: View,
                position: Int,
                fastAdapter: FastAdapter<InstanceItem>,
                item: InstanceItem
            ) {
                handleSelection(item)
            }
        })
        recycler.setAdapter(fastAdapter)
        // The list is first filled here, once the adapter is attached to the recycler.
        refreshItems()
        return binding.root
    }

    companion object Defaults
}

/*
 * Section component for editing a list of roles. It keeps its own mutable copy of the initial
 * roles, shows them through RoleAccessPickerView, and offers the available roles not yet selected
 * in a choice dialog. Each add or remove changes that copy, passes it to rolesChangedListener and
 * rebinds the view.
 */
package app.roleaccess

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.component.BaseSectionComponent
import app.zalvero.ListChoiceDialog
import app.component2.BaseComponent
import roles.SettingsRole

class RoleAccessPickerPresenter(
    parent: BaseComponent,
    initialRoles: List<SettingsRole>,
    private val availableRoles: List<SettingsRole>,
    private val rolesChangedListener: (List<SettingsRole>) -> Unit
) : BaseSectionComponent(parent) {

    private val selectedRoles : MutableList<SettingsRole>
    /**
     * Assigned in onCreateView. onViewCreated and notifyRolesChanged read it, so they must run
     * after the view is created.
     */
    private lateinit var view: RoleAccessPickerView

    init {
        this.selectedRoles = initialRoles.toMutableList()
    }


    override fun onCreateView(
        ctx: Context,
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): View {
        view = RoleAccessPickerView.create(ctx, parent)
        setRootView(view.itemView)
        return getRootView()
    }

    override fun onViewCreated(v: View) {
        super.onViewCreated(v)

        view.onAddClick = this::onAddClick
        // The view reports only a role id. The first selected role with that id is removed, and an
        // id with no match does nothing.
        view.onRoleClick = {
            this.selectedRoles.firstOrNull { r ->  r.id == it}
                ?.let(this::onRoleRemoved)
        }

        notifyRolesChanged()
    }



    fun onAddClick(){
        // The subtraction relies on SettingsRole equality. With available [A, B, C] and selected
        // [A], the dialog offers [B, C].
        ListChoiceDialog.create(availableRoles - selectedRoles)
            .setMapper{r -> r.name}
            .setListener { c, i ->
                onRoleSelected(c)
            }
            .show(parentComponent.activity.supportFragmentManager, null)
    }

    private fun onRoleRemoved(c: SettingsRole){
        selectedRoles.remove(c)
        // The listener receives the same list object this presenter keeps mutating, not a
        // snapshot.
        rolesChangedListener(selectedRoles)
        notifyRolesChanged()
    }

    private fun onRoleSelected(c: SettingsRole){
        selectedRoles.add(c)
        rolesChangedListener(selectedRoles)
        notifyRolesChanged()
    }

    private fun notifyRolesChanged(){
        val vms = selectedRoles.map {
            RoleAccessPickItemVm(it.id, it.name)
        }

        // Only sizes are compared. For example, 3 selected out of 3 available hides the add
        // button.
        val allRolesSelected = selectedRoles.size == availableRoles.size

        view.bindRoles(vms, allRolesSelected)
    }

}

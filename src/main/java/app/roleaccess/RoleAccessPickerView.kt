/*
 * View holder for the role picker section. It renders one PlacePickerItemHolder row per role into
 * rolesList and hides the add button once every role is chosen. Clicks leave through onAddClick
 * and onRoleClick, which the owner assigns after creation.
 */
package app.roleaccess

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import app.R
import app.ui.base.BaseViewHolder
import holders.ViewHolderFactory
import ui.util.replaceAll

class RoleAccessPickerView(
    root: View,
    val rolesList: ViewGroup,
    private val addBtn: View
) : BaseViewHolder(root) {


    var onRoleClick : (Int) -> Unit = {}
    var onAddClick : () -> Unit = {}

    init {
        addBtn.setOnClickListener { onAddClick() }
    }

    private fun onRoleItemClicked(vmId: Int){
        onRoleClick(vmId)
    }

    fun bindRoles(vms: List<RoleAccessPickItemVm>, allRolesSelected: Boolean) {
        // Rows are rebuilt from scratch on every bind, so no earlier holder or callback survives.
        rolesList.removeAllViews()

        val ctx = this.context
        val itemViews= vms.map {
            val holder = PlacePickerItemHolder.create(ctx, rolesList)
            holder.bind(it)
            // Here it is the row's view model, so a close click reports that role's id through
            // onRoleClick.
            holder.onCancel = {
                onRoleItemClicked(it.id)
            }
            holder.itemView
        }
        rolesList.replaceAll(itemViews)

        // Setting isVisible to false makes the button GONE, so it takes no space.
        addBtn.isVisible = !allRolesSelected
    }

    companion object: ViewHolderFactory<RoleAccessPickerView>() {
        override fun createView(ctx: Context, parent: ViewGroup?): View {
            return LayoutInflater.from(ctx)
                .inflate(R.layout.partial_role_access_picker, parent, false)
        }

        override fun create(v: View): RoleAccessPickerView {
            // The places view must be a LinearLayout and add a TextView, as the typed findViewById
            // calls expect.
            return RoleAccessPickerView(
                v,
                v.findViewById<LinearLayout>(R.id.places),
                v.findViewById<TextView>(R.id.add)
            )
        }
    }
}

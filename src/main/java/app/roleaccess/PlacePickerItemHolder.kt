/*
 * View holder for one selected-role row. It shows the role title and forwards clicks on its close
 * button to the replaceable onCancel callback. The companion inflates item_place_picker and looks
 * up the name and close_btn views.
 */
package app.roleaccess

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.R
import app.ui.base.BaseViewHolder
import holders.ViewHolderFactory

class PlacePickerItemHolder(
    root: View,
    private val titleView: TextView,
    private val cancelBtn: View
) : BaseViewHolder(root) {

    /**
     * Read at click time, so a lambda assigned after construction takes effect. By default a click
     * does nothing.
     */
    var onCancel : () -> Unit = {}

    init {
        cancelBtn.setOnClickListener { onCancel() }
    }


    fun bind(vm: RoleAccessPickItemVm){
        titleView.text = vm.title
    }

    companion object : ViewHolderFactory<PlacePickerItemHolder>() {
        override fun createView(ctx: Context, parent: ViewGroup?): View {
            // attachToRoot is false: parent only supplies layout params, and the caller adds the
            // view itself.
            return LayoutInflater.from(ctx)
                .inflate(R.layout.item_place_picker, parent, false)
        }

        override fun create(v: View): PlacePickerItemHolder {
            return PlacePickerItemHolder(
                v,
                v.findViewById(R.id.name),
                v.findViewById<ImageView>(R.id.close_btn)
            )
        }
    }
}

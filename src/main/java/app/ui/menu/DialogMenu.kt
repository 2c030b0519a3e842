/*
 * Dialog fragment listing icon-and-title rows. create sets the title and rows on a new instance,
 * and the caller then sets the select action. onCreateDialog builds an AlertDialog whose adapter
 * draws each row; a tap hands the chosen row to the action, then dismisses. Rows and action live
 * only in fields.
 */
package app.ui.menu

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A dialog listing icon and text rows. Selecting a row passes it to the select action and closes
 * the dialog.
 */
class DialogMenu : DialogFragment() {

    private var title: String? = null
    private var items: List<DialogMenuItem> = emptyList()
    /**
     * Does nothing by default, so a menu shown without an action just closes on a tap.
     */
    private var onMenuItemSelect: (DialogMenuItem) -> Unit = {}

    fun setOnMenuItemSelectAction(action: (DialogMenuItem) -> Unit) {
        onMenuItemSelect = action
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A menu the system recreates lost its rows and select action with the old screen: it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        val context = requireContext()
        val adapter = object : ArrayAdapter<DialogMenuItem>(context, android.R.layout.simple_list_item_1, items) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                // Reuses the recycled row when it is a TextView, else inflates the platform's
                // single-line list item.
                val view = convertView as? TextView ?: LayoutInflater.from(context)
                    .inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
                val item = items[position]
                view.setText(item.title)
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, 0, 0, 0)
                // A 16 dp gap between icon and text, in pixels: at density 2.0 that is 32 px.
                view.compoundDrawablePadding = (16 * context.resources.displayMetrics.density).toInt()
                return view
            }
        }
        return AlertDialog.Builder(context)
            .setTitle(title)
            .setAdapter(adapter) { _, which ->
                onMenuItemSelect(items[which])
                dismiss()
            }
            .create()
    }

    companion object {
        fun create(title: String?, items: List<DialogMenuItem>): DialogMenu = DialogMenu().apply {
            this.title = title
            this.items = items
        }
    }
}

/*
 * Shows a single-choice list dialog whose rows are labels that a replaceable mapper makes from
 * generic items, and reports the confirmed pick to a listener. Callers get an instance from
 * create, chain the setters, then show it. Labels and the initial checked row are read in
 * onCreateDialog, so the mapper and the selection have to be set before the dialog is created.
 * Tapping a row only records its index; the listener is called only when OK is pressed with an
 * index that is in range, and the dialog is then dismissed.
 */
package app.zalvero

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import base.BaseDialogFragment
import ui.dialog.Dialogs
import java.util.ArrayList

/**
 * A dialog to make item choice in a list
 */
class ListChoiceDialog<T> : BaseDialogFragment()
{
    private var listener: ItemListener<in T>? = null

    private var title: String = ""

    private var items: List<T> = ArrayList()

    private var labels: List<String> = ArrayList()

    /**
     * Passed to setSingleChoiceItems, where -1 leaves every row unchecked.
     */
    private var selectedIndex = -1 // no item selected

    private var mapper: (T) -> String = {it.toString()}

    fun setSelectedIndex(selectedIndex: Int): ListChoiceDialog<T>
    {
        this.selectedIndex = selectedIndex

        return this
    }

    /**
     * An item that is not in the list selects index 0, not -1; selecting "x" in ["a", "b"] checks
     * "a".
     */
    fun selectItem(item: T): ListChoiceDialog<T>
    {
        val index = items.indexOf(item)

        return setSelectedIndex(if (index >= 0) index else 0)
    }

    fun setListener(listener: ItemListener<in T>) = apply { this.listener = listener }

    fun setMapper(mapper: (T)->String) = apply {
        this.mapper = mapper
    }

    fun setTitle(title: String) = apply { this.title = title }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        val dialog: AlertDialog = this.dialog as AlertDialog

        // Stretches the OK button to the full width of its row.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
              .layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
    {
        labels = items.map(mapper)

        val context: Context = requireContext()

        return Dialogs.materialDialog(context)
                      .setTitle(title)
                      .setSingleChoiceItems(labels.toTypedArray(), selectedIndex) { dialogInterface, i ->
                          onItemClicked(this, dialogInterface, i)
                      }
                      .setPositiveButton(android.R.string.ok) { dialogInterface, i ->
                          onPositiveClick(this, dialogInterface, i)
                      }
                      .setCancelable(isCancelable)
                      .apply {
                          // The Cancel button is only added for cancelable dialogs; with a null
                          // listener, pressing it simply closes the dialog.
                          if (isCancelable)
                          {
                              setNegativeButton(android.R.string.cancel, null)
                          }
                      }
                      .create()
    }

    companion object
    {
        // The given list is stored as is, without copying.
        fun  <T> create(items: List<T>) : ListChoiceDialog<T>
        {
            return ListChoiceDialog<T>().apply {
                this.items = items
            }
        }

        private fun <T> onItemClicked(dialog: ListChoiceDialog<T>,
                                      dialogInterface: DialogInterface, i: Int)
        {
            dialog.selectedIndex = i
        }

        private fun <T> onPositiveClick(dialog: ListChoiceDialog<T>,
                                        dialogInterface: DialogInterface, i: Int)
        {
            // With no row chosen (-1) or an index out of range, getOrNull gives null and nothing
            // is reported, but the dialog still closes.
            dialog.items.getOrNull(dialog.selectedIndex)?.let { dialog.listener?.onSelected(it, dialog.selectedIndex) }
            dialog.dismiss()
        }
    }

    /**
     * Declared as a fun interface so callers can pass a lambda.
     */
    fun interface ItemListener<T>
    {
        fun onSelected(item: T, index: Int)
    }
}

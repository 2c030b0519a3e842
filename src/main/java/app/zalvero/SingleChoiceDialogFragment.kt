package app.zalvero

import android.app.Dialog
import android.os.Bundle
import base.BaseDialogFragment
import ui.dialog.Dialogs

/**
 * A list of items with the checked one marked; tapping an item reports it and closes the dialog.
 * Built with [prepare] and the setters before it is shown; one the system recreates closes.
 */
class SingleChoiceDialogFragment<T> : BaseDialogFragment() {

    private var items: List<T> = emptyList()
    private var checked: T? = null
    private var mapper: (T) -> String = { it.toString() }
    private var listener: SingleChoiceDialogFragmentListener<T>? = null

    fun setChecked(item: T?) = apply { checked = item }

    fun setMapper(mapper: (T) -> String) = apply { this.mapper = mapper }

    fun setListener(listener: SingleChoiceDialogFragmentListener<T>) = apply { this.listener = listener }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A dialog the system recreates lost its items and listener with the old screen: it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        val labels = items.map(mapper).toTypedArray()
        return Dialogs.materialDialog(requireContext())
            .setSingleChoiceItems(labels, items.indexOf(checked)) { _, index ->
                listener?.onChoice(items[index], index)
                dismiss()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    interface SingleChoiceDialogFragmentListener<T> {
        fun onChoice(item: T, pos: Int)
    }

    companion object {
        fun <T> prepare(items: List<T>): SingleChoiceDialogFragment<T> =
            SingleChoiceDialogFragment<T>().apply { this.items = items }
    }
}

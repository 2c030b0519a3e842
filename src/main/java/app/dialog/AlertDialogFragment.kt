package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import app.R
import app.alert.AlertDialogBuilder
import app.databinding.AlertDialogBinding
import ui.base.BindingDialogFragment

class AlertDialogFragment : BindingDialogFragment<AlertDialogBinding>() {

    /**
     * Assigned before the views are created. A dialog the system recreates has none and closes.
     */
    lateinit var builder: AlertDialogBuilder

    override val layoutId = R.layout.zalvero_alert_dialog

    override fun initViews(savedInst: Bundle?) {
        binding.handler = this
        if (!::builder.isInitialized) return dismissAllowingStateLoss()
        builder.bind(this, binding)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The builder's listener runs after the fragment's own dismiss handling. A null listener
        // is skipped, as is a recreated dialog's missing builder.
        if (::builder.isInitialized) builder.getDismissListener()?.onDismiss(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Lets the layout draw its own background shape.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

}

package app.alert

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import app.databinding.AlertDialogBinding
import app.dialog.AlertDialogFragment

/**
 * What an [AlertDialogFragment] shows: a title, a message and up to two buttons. A button without
 * a label is hidden; a tap runs its action, then dismisses the dialog.
 */
class AlertDialogBuilder(
    private val title: CharSequence? = null,
    private val message: CharSequence? = null,
    private val positiveText: CharSequence? = null,
    private val onPositive: (() -> Unit)? = null,
    private val negativeText: CharSequence? = null,
    private val onNegative: (() -> Unit)? = null,
    private val dismissListener: DialogInterface.OnDismissListener? = null
) {

    fun getDismissListener(): DialogInterface.OnDismissListener? = dismissListener

    fun bind(fragment: AlertDialogFragment, binding: AlertDialogBinding) {
        binding.title.showText(title)
        binding.message.showText(message)
        binding.positiveButton.showText(positiveText)
        binding.negativeButton.showText(negativeText)
        binding.positiveButton.setOnClickListener {
            onPositive?.invoke()
            fragment.dismiss()
        }
        binding.negativeButton.setOnClickListener {
            onNegative?.invoke()
            fragment.dismiss()
        }
    }

    private fun TextView.showText(value: CharSequence?) {
        text = value
        visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}

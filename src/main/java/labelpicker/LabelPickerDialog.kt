package labelpicker

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import timeline.Label
import java.util.concurrent.TimeUnit

/** Lets the viewer pick one of several labels at one place of the timeline, listed by time. */
class LabelPickerDialog : DialogFragment() {

    private var labels: List<Label> = emptyList()
    private var onLabelSelected: ((Label) -> Unit)? = null

    fun setOnLabelSelected(listener: (Label) -> Unit) {
        onLabelSelected = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Labels are not kept across recreation, so a recreated dialog closes itself.
        if (labels.isEmpty()) {
            dismissAllowingStateLoss()
        }
        val titles = labels.map(::title).toTypedArray()
        return AlertDialog.Builder(requireContext())
            .setItems(titles) { _, which -> onLabelSelected?.invoke(labels[which]) }
            .create()
    }

    private fun title(label: Label): String {
        val seconds = TimeUnit.MILLISECONDS.toSeconds(label.time)
        val time = String.format("%d:%02d", seconds / 60, seconds % 60)
        val name = label.sample?.name
        return if (name.isNullOrEmpty()) time else "$time  $name"
    }

    companion object {
        fun newInstance(labels: ArrayList<Label>): LabelPickerDialog {
            val dialog = LabelPickerDialog()
            dialog.labels = labels
            return dialog
        }
    }
}

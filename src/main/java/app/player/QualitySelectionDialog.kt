package app.player

import android.app.Activity
import android.app.AlertDialog

/**
 * A single-choice list of video qualities; [selectedItem] starts checked. Picking one closes the
 * dialog and gives its position to [onSelected].
 */
class QualitySelectionDialog(
    private val activity: Activity,
    private val title: String,
    private val qualities: List<String>,
    private val selectedItem: String,
    private val onSelected: (Int) -> Unit
) {

    /** The listener video players are given for the picked quality. */
    interface QualitySelectionListener : QualityController.QualitySelectionListener

    fun show() {
        val builder = AlertDialog.Builder(activity)
        if (title.isNotEmpty()) builder.setTitle(title)
        builder.setSingleChoiceItems(qualities.toTypedArray(), qualities.indexOf(selectedItem)) { dialog, which ->
            dialog.dismiss()
            onSelected(which)
        }
        builder.show()
    }
}

package app.debug

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** A switch of the hidden debug menu. */
class DebugOption(
    val title: String,
    private val read: () -> Boolean,
    private val write: (Boolean) -> Unit
) {
    var isOn: Boolean
        get() = read()
        set(value) = write(value)
}

/** The hidden debug menu: the options with check boxes; a tap switches one at once. */
object DebugMenu {

    fun show(activity: Activity, options: List<DebugOption>) {
        AlertDialog.Builder(activity)
            .setTitle("Debug")
            .setMultiChoiceItems(
                options.map { it.title }.toTypedArray(),
                options.map { it.isOn }.toBooleanArray()
            ) { _, which, checked -> options[which].isOn = checked }
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}

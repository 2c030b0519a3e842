/*
 * Process-wide holder for one ImagePicker: setPicker replaces it, and openPicker forwards to it or
 * does nothing until one is set.
 */
package app.picker

import android.content.Context
import app.chooser.IntentData
import app.mediapicker.ImagePicker

object PickerLauncher {
    private var picker: ImagePicker<*>? = null

    fun setPicker(picker: ImagePicker<*>) {
        this.picker = picker
    }

    fun openPicker(context: Context, intentData: IntentData?) {
        picker?.open(context, intentData)
    }
}

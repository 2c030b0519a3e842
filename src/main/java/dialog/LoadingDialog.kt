package dialog

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/** A spinner shown over the screen while something loads; it closes only through [dismiss]. */
class LoadingDialog(context: Context) : Dialog(context) {

    init {
        setContentView(ProgressBar(context))
        setCancelable(false)
    }
}

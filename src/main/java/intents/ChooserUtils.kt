package intents

import android.content.Context
import android.content.Intent

object ChooserUtils {

    /**
     * The system chooser for [intent] titled [title]. From a context that is not an activity it
     * starts in a new task.
     */
    fun createChooser(context: Context, intent: Intent, title: CharSequence?): Intent {
        val chooser = Intent.createChooser(intent, title)
        if (context !is android.app.Activity) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return chooser
    }
}

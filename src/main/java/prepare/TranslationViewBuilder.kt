/*
 * Builds the view a broadcast shows while it is being prepared: a frame that fills its parent,
 * with a ProgressBar centred in it. Instances come only from create, and each getView call builds
 * a new view tree.
 */
package prepare

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar

/** The view a broadcast shows while it is being prepared: a centred spinner. */
class TranslationViewBuilder private constructor(private val context: Context) {

    fun getView(): View = FrameLayout(context).apply {
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        // WRAP_CONTENT with Gravity.CENTER keeps the spinner at its own size, in the middle of
        // whatever space the parent gives the frame.
        addView(
            ProgressBar(context),
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        )
    }

    companion object {
        fun create(context: Context): TranslationViewBuilder = TranslationViewBuilder(context)
    }
}

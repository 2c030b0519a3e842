/*
 * Fills the container with one padded text view driven by a CommentSyncer; syncer stays null until
 * install runs.
 */
package modules

import android.view.ViewGroup
import android.widget.TextView
import comments.CommentSyncer

/** Shows the comment playback has reached in [container], below the list. */
class CommentModule(private val container: ViewGroup) {

    var syncer: CommentSyncer? = null
        private set

    fun install() {
        val textView = TextView(container.context)
        val padding = (16 * container.resources.displayMetrics.density).toInt()
        textView.setPadding(padding, padding / 2, padding, padding / 2)
        // Any earlier view goes first, so repeated installs leave a single text view.
        container.removeAllViews()
        container.addView(textView)
        syncer = CommentSyncer(textView)
    }
}

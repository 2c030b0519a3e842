package comments

import android.widget.TextView

/**
 * Shows in [textView] the latest of the known comments that playback has reached; comments
 * without a time count as at the start.
 */
class CommentSyncer(private val textView: TextView) {

    private val comments = mutableListOf<Comment>()

    fun add(comment: Comment) {
        comments.add(comment)
    }

    fun sync(progressMs: Long) {
        val current = comments
            .filter { (it.time ?: 0L) <= progressMs && !it.text.isNullOrBlank() }
            .maxByOrNull { it.time ?: 0L }
        textView.post { textView.text = current?.text }
    }
}

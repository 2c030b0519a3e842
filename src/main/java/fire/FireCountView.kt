package fire

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import model.ActInfo
import model.Part

/** The act's fire count and the number of viewers who gave fires. */
class FireCountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    init {
        gravity = Gravity.CENTER_VERTICAL
    }

    /** A part's own comment and play counts are shown after the act's counts. */
    fun bind(actInfo: ActInfo, settings: Part?) {
        val talk = actInfo.details.talk
        val counts = StringBuilder("\uD83D\uDD25 ${talk.firesCount} \u00B7 ${talk.fireAuthorsCount}")
        settings?.counters?.let { counts.append("  \u270E ${it.commentCount} \u00B7 \u25B6 ${it.playCount}") }
        text = counts
    }
}

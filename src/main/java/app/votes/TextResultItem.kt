/*
 * Builds one text result row. The title is a bold grey percentage of the choice's votes followed,
 * except for image polls, by the choice title. The ratio scales that share against the largest
 * share passed in.
 */
package app.votes

import android.graphics.Color
import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import app.util.SpannableBuilder
import model.Poll as PollViewModel

class TextResultItem(title: CharSequence, ratio: Float) : VoteChoiceFactory() {
    val title: CharSequence = title
    val ratio: Float = ratio

    companion object {
        fun create(
            choice: PollViewModel.Choice,
            poll: PollViewModel,
            totalVotes: Int,
            maxRatio: Float
        ): TextResultItem {
            // For example, 30 of 120 votes gives a share of 0.25 and the prefix "25% ". With a
            // maxRatio of 0.5, the ratio becomes 0.5.
            val share = choice.count.toFloat() / totalVotes
            // A zero share keeps the ratio at 0 without dividing by maxRatio.
            val ratio = if (share == 0f) share else share / maxRatio
            val spannable = SpannableBuilder()
            // toInt truncates rather than rounds, so a share of 0.666 shows as 66%.
            val s = "${(share * 100).toInt()}% "
            spannable.append(
                s, StyleSpan(Typeface.BOLD),
                ForegroundColorSpan(Color.parseColor("#595959"))
            )
            // Image polls show their picture in ImageResultItem, so only the percentage goes into
            // the text.
            if (poll.type !== PollViewModel.Type.IMAGE) {
                spannable.append(choice.title)
            }
            val title = spannable.build()
            return TextResultItem(title, ratio)
        }
    }
}

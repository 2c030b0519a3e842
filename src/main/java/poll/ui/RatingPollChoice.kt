/*
 * Presents a poll as a star rating bar with one star per choice, the nth star picking the nth
 * choice. createView must run first since it sets up the lateinit binding; rating changes then
 * update the title and the stored selection and refresh the host, and getChoiceParts returns at
 * most that one choice.
 */
package poll.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import ui.ViewTextHelper as TextBindings
import bindingutils.InflaterProvider
import databinding.PartialPollStarsBinding
import host.PollParent
import me.zhanghai.android.materialratingbar.MaterialRatingBar
import model.Poll
import model.PollVote
import res.LayoutIds
import res.StringIds
import app.zalvero.ViewUtils
import kotlin.math.ceil

class RatingPollChoice(
    parent: PollParent,
    poll: Poll,
): PollChoice(parent, poll) {
    lateinit var binding: PartialPollStarsBinding
    private val choices: List<Poll.Choice>
        get() = poll.choices

    private var selectedChoice: Poll.Choice? = null

    /**
     * Position plus one, so the first choice gives 1; a null or missing choice makes indexOfFirst
     * return -1, hence 0 stars.
     */
    private fun ratingFor(choice: Poll.Choice?): Float {
        return (choices.indexOfFirst { return@indexOfFirst it == choice } + 1).toFloat()
    }

    private fun selectChoice(choice: Poll.Choice?) {
        selectedChoice = choice
        parent.getHost().refresh()
    }

    private fun onRatingChanged(bar: MaterialRatingBar, rating: Float) {
        // Each star stands for the choice at the same position
        val index = ceil(rating).toInt() - 1
        val choice = choices.getOrNull(index)
        updateView(choice)
        selectChoice(choice)
    }

    private fun updateView(choice: Poll.Choice?) {
        // Without a choice, the title falls back to the choose-rating prompt.
        val title = choice?.label
            ?: parent.context.getString(StringIds.component_poll_choose_rating)

        val rating = ratingFor(choice)

        TextBindings.setText(binding.title, title)
        binding.mrb.rating = rating
    }

    override fun getChoiceParts(): List<PollVote.Choice> {
        val selectedChoice = selectedChoice ?: return listOf()
        return listOf(PollVote.Choice(selectedChoice.id))
    }

    override fun createView(context: Context, group: ViewGroup): View {
        binding = DataBindingUtil.inflate(
            InflaterProvider.inflater(context),
            LayoutIds.partial_poll_stars,
            group,
            false
        )
        ViewUtils.fixRatingBarOffset(binding.mrb)

        val numStars = choices.size
        binding.mrb.numStars = numStars
        binding.mrb.max = numStars

        // Starts with no selection: the prompt title and zero stars.
        updateView(null)
        binding.mrb.setOnRatingChangeListener { bar, rating ->
            onRatingChanged(bar, rating)
        }
        return binding.root
    }

}

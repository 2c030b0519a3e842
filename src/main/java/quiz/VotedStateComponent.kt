/*
 * Builds the quiz's voted state as one data-bound layout. It holds the header, which a
 * HeaderPresenter fills from the parent quiz component and the quiz or question entity. Below it
 * come a fixed message and one text row for each poll marked as voted. The polls are given when
 * the component is made and are read again each time the view is created.
 */
package quiz

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.R
import app.databinding.ComponentQuizStateVoteBinding
import app.quiz.header.HeaderPresenter
import app.quiz.state.QuizStateComponent
import app.votes.QuizComponent
import extensions.inflater
import model.EntityObject
import model.Poll

/**
 * The state shown once the user has voted: the quiz header, a note that the vote was counted, and
 * the titles of the polls voted in.
 */
class VotedStateComponent(
    private val quizOrQuestion: EntityObject,
    private val polls: List<Poll>,
    parent: QuizComponent
) : QuizStateComponent(parent) {

    private val headerPresenter = HeaderPresenter(parent, quizOrQuestion)

    override fun createView(ctx: Context, group: ViewGroup?): View {
        val binding = DataBindingUtil.inflate<ComponentQuizStateVoteBinding>(
            ctx.inflater, R.layout.component_quiz_state_vote, group, false
        )
        headerPresenter.bind(binding.header)
        binding.message.setText(R.string.component_quiz_your_vote_was_taken_into_account)
        // Any child the layout itself puts in the container is removed, so the container holds
        // only the rows added below.
        binding.pollsContainer.removeAllViews()
        // Polls not voted in are skipped; with none voted, the container stays empty while the
        // header and message still show.
        polls.filter { it.isVoted }.forEach { poll ->
            val row = ctx.inflater.inflate(R.layout.item_quiz_voted_poll, binding.pollsContainer, false) as TextView
            row.text = poll.title
            binding.pollsContainer.addView(row)
        }
        return binding.root
    }
}

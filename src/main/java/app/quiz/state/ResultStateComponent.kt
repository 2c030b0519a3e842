/*
 * Quiz state view that shows poll results. createView inflates a data-binding layout, keeps the
 * binding, adds one rendered result view per poll to pollsContainer in list order, and then binds
 * the header presenter created at construction.
 */
package app.quiz.state

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.R
import app.databinding.ComponentQuizStateResultBinding
import model.EntityObject
import extensions.inflater
import model.Poll as PollInfo
import app.poll.model.PollWithResults as PollResultVm
import app.quiz.header.HeaderPresenter
import app.votes.PollResultRenderer
import app.votes.QuizComponent

class ResultStateComponent(
        private val quizOrQuestion: EntityObject,
        private val polls: List<PollInfo>,
        parent: QuizComponent) : QuizStateComponent(parent) {

    /**
     * Assigned only inside createView; reading it before that throws.
     */
    private lateinit var binding: ComponentQuizStateResultBinding

    /**
     * Created once per component, so each call to createView binds the same presenter to the new
     * header.
     */
    private val headerPresenter = HeaderPresenter(parent, quizOrQuestion)

    override fun createView(ctx: Context, group: ViewGroup?): View {
        DataBindingUtil.inflate<ComponentQuizStateResultBinding>(ctx.inflater, R.layout.component_quiz_state_result, group, false)
                .also { binding = it }
                .run {
                    // Each poll is converted to a PollResultVm, rendered with pollsContainer as
                    // the parent, then added to it; an empty list leaves the container empty.
                    polls
                            .asSequence()
                            .map(PollResultVm.Companion::of)
                            .map { PollResultRenderer(parent, it) }
                            .map { it.createView(ctx, pollsContainer) }
                            .forEach(pollsContainer::addView)

                    headerPresenter.bind(header)
                    // Returns from createView itself, since run is inline.
                    return root
                }
    }
}

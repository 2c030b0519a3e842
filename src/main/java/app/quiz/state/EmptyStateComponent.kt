/*
 * Quiz state view for the empty case: it inflates a data-binding layout and binds itself into it,
 * so the layout can call onRetry, which asks the parent QuizComponent to refresh.
 */
package app.quiz.state

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.R
import app.databinding.ComponentQuizStateEmptyBinding
import extensions.inflater
import app.votes.QuizComponent

class EmptyStateComponent(parent: QuizComponent) : QuizStateComponent(parent) {

    override fun createView(ctx: Context, group: ViewGroup?): View {
        val binding = DataBindingUtil.inflate<ComponentQuizStateEmptyBinding>(
            ctx.inflater,
            R.layout.component_quiz_state_empty, group, false
        )
        // The layout reaches onRetry through this binding variable.
        binding.setComponent(this)
        return binding.root
    }

    fun onRetry() {
        parent.refresh()
    }
}

package app.votes

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.poll.model.PollWithResults
import app.slider.PagerComponent
import model.ComponentModel
import model.Poll
import slide.BaseSlide

/** One page of the poll results slider: the poll's title and its result rows. */
class PollResultSlide(obj: ComponentModel<*, *>, parent: PagerComponent) : BaseSlide(obj, parent) {

    override fun onCreateView(ctx: Context, group: ViewGroup?): View =
        PollResultRenderer(QuizComponent(componentModel, this), PollWithResults.fromPoll(Poll(entity))).createView(ctx, group)
}

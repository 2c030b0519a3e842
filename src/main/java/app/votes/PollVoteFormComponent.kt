/*
 * Shows the poll named by "pollId" with a vote button, and joins the poll presenter to this
 * component through three object adapters. bindView calls load, which fetches the poll and, on the
 * main thread, stamps the load time, builds a presenter over pollView and calls host.refresh to
 * hand the presenter the current answers and mark it prepared. The presenter drives pollView:
 * setPolls rebuilds the choice views and shows the button, and setVoteEnabled switches the button
 * on or off. createView has to run before setPolls, because while container is null setPolls drops
 * the polls.
 */
package app.votes

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.component2.BaseComponent
import app.component2.Component
import app.content.PollResponse
import app.poll2.PollVotePresenter
import app.zalvero.ViewUtils
import app.zalvero.api.ApiManager
import host.PollHost
import host.PollParent
import io.reactivex.android.schedulers.AndroidSchedulers
import model.ComponentModel
import model.Poll
import model.PollVote
import pj.Clock
import poll.ui.PollChoice
import poll.ui.PollChoiceList
import poll.ui.RatingPollChoice
import qh.PollScreen
import qh.PollView
import res.StringIds
import rx.RxTrackable

/**
 * The vote screen's "vote" item: the poll "pollId" with its choices and a vote button. The poll
 * presenter records the answers as they change and sends them when the button is pressed.
 */
class PollVoteFormComponent(obj: ComponentModel<*, *>, parent: Component?) : BaseComponent(obj, parent) {

    /**
     * Holds the choice views; it stays null until createView runs.
     */
    private var container: LinearLayout? = null
    private var button: Button? = null
    /**
     * Rebuilt on each setPolls in poll order; answers builds one vote from each entry.
     */
    private var choices: List<PollChoice> = emptyList()
    private var presenter: PollVotePresenter? = null
    /**
     * Clock time of the last successful load, which the presenter reads as the session; it is 0
     * before any load.
     */
    private var loadedAt = 0L

    private val host = object : PollHost {
        override fun refresh() {
            // Answers are recorded before onPrepared, so the presenter holds the current choices
            // when it is told it is ready.
            presenter?.recordAnswers(answers())
            presenter?.onPrepared()
        }
    }

    private val pollParent = object : PollParent {
        override val context: Context get() = this@PollVoteFormComponent.context
        override fun getHost(): PollHost = host
    }

    /**
     * RxTrackable is delegated to this component, so work the presenter tracks belongs to it.
     */
    private val screen = object : PollScreen, RxTrackable by this@PollVoteFormComponent {
        override fun getCurrentActivity(): Activity = activity
        override fun showEmptyState() {
            container?.removeAllViews()
            button?.visibility = View.GONE
        }
        override fun session(): Long = loadedAt
        // A session update and a content refresh both reload the poll.
        override fun updateSession() = load()
        override fun setLastVote(time: Long) {}
        override fun refreshContent() = load()
        override fun setProgressVisible(visible: Boolean) =
            if (visible) ViewUtils.showContentProgress() else ViewUtils.hideContentProgress()
    }

    private val pollView = object : PollView {
        override val parent: PollScreen get() = screen
        override fun setPolls(polls: List<Poll>) {
            val group = container ?: return
            group.removeAllViews()
            // Star-mode polls get a rating choice; every other poll gets a choice list.
            choices = polls.map { if (it.viewMode == Poll.ViewMode.STARS) RatingPollChoice(pollParent, it) else PollChoiceList(pollParent, it) }
            choices.forEach { choice ->
                group.addView(TextView(context).apply { text = choice.poll.title })
                group.addView(choice.createView(context, group))
            }
            button?.visibility = View.VISIBLE
        }
        override fun setVoteEnabled(enabled: Boolean) {
            button?.isEnabled = enabled
        }
    }

    /**
     * Each vote pairs a poll id with the parts chosen in that poll's view so far.
     */
    private fun answers(): List<PollVote> = choices.map { PollVote(it.poll.id, it.getChoiceParts()) }

    private fun load() {
        val disposable = ApiManager.instance.getPollInfo(componentObject.getInt("pollId"))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: PollResponse ->
                loadedAt = Clock.now()
                // Replaces any earlier presenter, so the button and host reach the one built from
                // the latest response.
                presenter = PollVotePresenter.create(pollView, response.polls, componentObject.entity)
                host.refresh()
            }, { e -> showError(e.message ?: e.toString()) })
        // Keeps the subscription under the tag "poll" with the component's tracked work.
        addTagged("poll", disposable)
    }

    override fun createView(ctx: Context, parent: ViewGroup?): View {
        val group = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }
        container = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }
        button = Button(ctx).apply {
            setText(StringIds.vote_title)
            // Stays disabled until the presenter enables it through setVoteEnabled.
            isEnabled = false
            setOnClickListener { presenter?.onVotesSent(answers()) }
        }
        group.addView(container)
        group.addView(button)
        return group
    }

    override fun bindView(v: View) {
        super.bindView(v)
        // Each bind fetches the poll again.
        load()
    }
}

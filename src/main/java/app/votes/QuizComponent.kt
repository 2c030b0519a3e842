/*
 * Shows a poll module's current state and keeps it up to date by polling the API. onResume starts
 * a timer stream that requests data at once and then every pollsRepeatTime seconds. onPause
 * removes that stream by its "polls" tag. Each new response selects one state component (empty,
 * voted, ended with a message, or results) and replaces the view's content with it. The state and
 * prevResult fields are shared between the stream's filter and showContent.
 */
package app.votes

import analytics.AnalyticsTracker
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.zalvero.api.ApiManager
import app.component2.BaseComponent
import app.component2.Component
import app.quiz.state.EndedStateComponent
import app.quiz.state.EmptyStateComponent as QuizComponentStateEmpty
import app.quiz.state.QuizStateComponent
import app.quiz.state.ResultStateComponent
import settings.SettingsManager
import app.ticket.VoteRules
import app.zalvero.ViewUtils
import model.ComponentModel
import model.EntityObject
import errors.handleErrors
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import model.Poll as PollViewModel
import quiz.VotedStateComponent
import res.LayoutIds
import res.StringIds
import app.content.PollResponse
import timber.log.Timber
import java.util.concurrent.TimeUnit

class QuizComponent(
    obj: ComponentModel<*, *>,
    parent: Component?
) : BaseComponent(obj, parent) {
    /**
     * Built from the module entity, and consulted by isResultsHidden.
     */
    private val voteRules: VoteRules = VoteRules(obj.entity)
    /**
     * The state currently shown. The polling filter checks it so that an empty state can be
     * replaced even by an unchanged response.
     */
    private var state: QuizStateComponent? = null
    /**
     * The last response that passed the filter, used to skip repeats of identical data.
     */
    private var prevResult: PollResponse? = null
    /**
     * A "message" parameter on the component wins. Otherwise the text depends on whether any poll
     * in the response is voted.
     */
    private fun resolveMessage(result: PollResponse): String {
        var message = componentObject.getString("message")
        if (message == null) {
            val entities: List<PollViewModel> =
                result.polls
            val isVoted = entities.any { it.isVoted }
            message = if (isVoted) {
                getString(StringIds.component_quiz_your_vote_was_taken_into_account)
            } else {
                getString(StringIds.component_quiz_results_will_be_available_later)
            }
        }
        return message
    }

    private fun onGetDataError(e: Throwable) {
        showEmptyState()
        Timber.e(e)
    }

    /**
     * The checks run in a fixed order: empty list, then voted, then hidden results, then the
     * results themselves. For example, a voted poll under the NEVER policy still shows
     * VotedStateComponent, because the voted check comes first.
     */
    private fun onPollDataObtained(result: PollResponse) {
        val pollModule = componentObject.entity
        setProgressVisible(false)
        val polls: List<PollViewModel> =
            result.polls
        val isVoted = polls.any { it.isVoted }
        val newState: QuizStateComponent = if (polls.isEmpty()) {
            QuizComponentStateEmpty(this)
        } else if (isVoted) {
            VotedStateComponent(pollModule, polls, this)
        } else if (isResultsHidden()) {
            val message: String = resolveMessage(result)
            EndedStateComponent(this, message)
        } else {
            ResultStateComponent(pollModule, polls, this)
        }
        showContent(newState)
        // Tracked every time a new response is shown, not only the first time.
        AnalyticsTracker.instance.trackPollShown(componentObject.entity.id)
    }

    /**
     * The "quiz" type goes through getPollsNew with both type and id. Every other type goes
     * through getPollInfo with the id alone. The request is wrapped in handleErrors.
     */
    private fun pollDataRequest(pollModule: EntityObject): Single<PollResponse> {
        val id = pollModule.id
        val type = pollModule.type
        val api = ApiManager.instance
        return handleErrors(
            if ("quiz" == type) api.getPollsNew(type, id) else api.getPollInfo(id)
        )
    }

    /**
     * If the view is not a ViewGroup, the content view is still created and recorded as state, but
     * it is never attached.
     */
    private fun showContent(content: QuizStateComponent) {
        state = content
        val ll: ViewGroup? = getView() as? ViewGroup
        ll?.removeAllViews()
        val contentView = content.createView(activity, ll)
        ll?.addView(contentView)
    }

    fun showEmptyState() {
        showContent(QuizComponentStateEmpty(this))
    }

    /**
     * startWith(-1L) makes the first request fire immediately instead of after one interval.
     * switchMapSingle drops an in-flight request when the next tick arrives. retryWhen repeats a
     * failed request after the same delay, so with a 30 second setting a failure is retried 30
     * seconds later.
     */
    private fun startPolling() {
        val pollRepeatTime = SettingsManager.instance.pollsRepeatTime.toLong()
        Observable
            .interval(
                pollRepeatTime,
                TimeUnit.SECONDS, Schedulers.io()
            )
            .startWith(-1L)
            .observeOn(AndroidSchedulers.mainThread())
            .switchMapSingle {
                pollDataRequest(componentObject.entity)
                    .retryWhen { errors -> errors.delay(pollRepeatTime, TimeUnit.SECONDS) }
            }
            .doOnNext { setProgressVisible(false) }
            .distinctUntilChanged()
            // Одинаковые данные не показываем повторно, кроме пустого состояния: оно показывается и при ошибках.
            .filter { response -> state is QuizComponentStateEmpty || prevResult != response }
            .doOnNext { result -> prevResult = result }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { result -> onPollDataObtained(result) }
            .doOnError { error -> onGetDataError(error) }
            .subscribe(
                { },
                { }
            ).also { addWithTag(it, "polls") }
    }

    /**
     * NEVER always hides the results, and AFTER_CLOSE hides them only once voting is closed. Any
     * other policy shows them.
     */
    protected fun isResultsHidden(): Boolean {
        return when (voteRules.getPolicy()) {
            VoteRules.Policy.NEVER -> true
            VoteRules.Policy.AFTER_CLOSE -> voteRules.isClosed()
            else -> false
        }
    }

    companion object QuizComponentCompanion

    /**
     * Starts a fresh polling subscription under the same "polls" tag.
     */
    fun refresh() {
        startPolling()
    }

    fun setProgressVisible(visible: Boolean) {
        if (visible) {
            ViewUtils.showContentProgress()
        } else {
            ViewUtils.hideContentProgress()
        }
    }

    override fun onPause() {
        super.onPause()
        removeSubscription("polls")
    }

    override fun onResume() {
        super.onResume()
        startPolling()
    }

    /**
     * Returns an empty layout. showContent fills it later with the selected state's view.
     */
    override fun createView(ctx: Context, viewGroup: ViewGroup?): View {
        val view: View = LayoutInflater.from(ctx)
            .inflate(LayoutIds.component_quiz, viewGroup, false)
        return view
    }
}

/*
 * Base presenter for voting on polls. recordAnswers keeps one vote per known poll. submitAnswers
 * checks each vote, posts them all and sends the response to handleVoteResponse, or any error to
 * handleVoteError. Every RxTrackable method forwards to the view's parent, so subscriptions end
 * with that parent. create picks the subclass from the entity's quiz flags.
 */
package app.poll2

import biz.i20.campuzcore.network.NetworkException
import biz.i20.campuzcore.ng.engine.component.vote.exception.MaxChoicesExceedException
import biz.i20.campuzcore.ng.engine.component.vote.exception.SomeVoteIsCorruptedException
import biz.i20.campuzcore.ng.engine.component.vote.exception.SomeVoteMissedException
import network.throwErrorsIfExists
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.alerts.AlertBus
import java.net.UnknownHostException
import model.EntityObject
import rx.RxTrackable
import res.StringIds
import pj.Clock
import qh.PollView
import campuzapi.ZalveroApiManager
import model.Poll
import model.PollVote
import wi.SessionStats
import app.response.PollsResponse
import timber.log.Timber

abstract class PollVotePresenter(
  protected val vs: PollView,
  protected val polls: List<Poll>
) : RxTrackable {
  private val parent = vs.parent
  companion object {

    fun create(parent: PollView, polls: List<Poll>, entity: EntityObject): PollVotePresenter {
      // Only a quiz whose view mode is "trivia" gets the step presenter. Any other entity,
      // including a quiz in another mode, gets SimplePollPresenter.
      return if (entity.getBoolean("quiz") && entity.getString("quiz_viewmode") == "trivia") {
        QuizVoteStepPresenter(entity, parent, polls)
      } else {
        SimplePollPresenter(parent, polls)
      }
    }
  }

  /**
   * Keyed by Poll, so a later vote for the same poll replaces the earlier one.
   */
  protected val answers = mutableMapOf<Poll, PollVote>()

  private fun handleVoteError(error: Throwable) {
    Timber.e(error)

    when (error) {
      is NetworkException -> {
        val response = error.errorResponse()

        // With no error body, the empty state is always shown. The message is no_connection when
        // the cause is an UnknownHostException, and server_error otherwise.
        val messageResId = if (response == null) {
          vs.parent.showEmptyState()
          if (error.originalCause() is UnknownHostException) StringIds.no_connection else StringIds.server_error
        } else {
          val errorCode = response.error!!.code
          // Codes 1 and 2 mean voting is closed and also show the empty state. Any other code
          // shows only server_error.
          val showEmptyState = errorCode == 1 || errorCode == 2
          if (showEmptyState) vs.parent.showEmptyState()
          if (showEmptyState) StringIds.voting_closed else StringIds.server_error
        }

        AlertBus.showInfoResource(messageResId)
      }
      is SomeVoteMissedException -> {
        AlertBus.showWarningResource(StringIds.component_vote_you_must_vote_for_all_polls)
      }
      is SomeVoteIsCorruptedException -> {
        // A corrupted vote shows the same warning as a missed one.
        AlertBus.showWarningResource(StringIds.component_vote_you_must_vote_for_all_polls)
      }
      is MaxChoicesExceedException -> {
        AlertBus.showErrorMessage(error.maxChoicesMessage())
      }
      else -> {
        AlertBus.showException(error)
      }
    }
  }

  private fun handleErrorCode(error: PollsResponse.ErrorInfo) {
    // An error about a poll that is not in the list gives a generic error and nothing more.
    val poll = polls.find { it.id() == error.id } ?: run {
      AlertBus.showErrorResource(StringIds.unknown_error)
      return
    }

    // 40302: too many choices selected for the poll
    if (error.code == 40302) {
      // The checked count is passed as 0 because the message reads only maxChoices and the poll
      // name. A poll without a limit reports 0.
      handleVoteError(MaxChoicesExceedException(poll.name(), 0, poll.maxChoices() ?: 0))
    } else {
      AlertBus.showErrorResource(StringIds.unknown_error)
    }
  }

  private fun handleVoteResponse(voteResponse: PollsResponse) {
    // The session is refreshed before errors are looked at, so this also happens on rejected
    // votes.
    if (SessionStats.needsUpdate(vs.parent.session())) {
      vs.parent.updateSession()
    }

    // Only the first error is reported. An empty error list counts as success.
    val errorInfo = voteResponse.errors.firstOrNull()

    if (errorInfo == null) {
      onVoteAccepted(voteResponse)
    } else {
      handleErrorCode(errorInfo)
    }
  }

  protected fun PollVote.checkMaxChoices() {
    // The validity check runs first, so empty or invalid votes fail with their own exceptions
    // before the count is checked. With maxChoices 2, three choices throw and two pass. A null
    // limit allows any number.
    checkAnswerValidity()

    // Votes stored through recordAnswers always have a matching poll, so this lookup finds one for
    // them.
    val poll = polls.find { it.id() == this.pollId() }!!
    val maxChoices = poll.maxChoices()
    val checkedChoicesCount = choices().size

    when {
      maxChoices == null -> Unit
      maxChoices < checkedChoicesCount -> throw MaxChoicesExceedException(
        poll.name(),
        checkedChoicesCount,
        maxChoices
      )
    }
  }

  protected fun PollVote.checkAnswerValidity() {
    val answer = choices()

    if (answer.isEmpty()) {
      throw SomeVoteMissedException()
    }

    val hasIncorrectChoices = answer.any { !it.isValid() }

    if (hasIncorrectChoices) {
      throw SomeVoteIsCorruptedException()
    }
  }

  /**
   * Turns the two validity exceptions into false. The max-choices limit is not checked here.
   */
  protected fun PollVote.isAnswerValid() = try {
    checkAnswerValidity()
    true
  } catch (checkException: SomeVoteMissedException) {
    false
  } catch (checkException: SomeVoteIsCorruptedException) {
    false
  }

  protected fun MaxChoicesExceedException.maxChoicesMessage() = vs.parent.getCurrentActivity().getString(
    StringIds.max_choices_exceed_exception,
    maxChoices.toString(),
    pollName
  )

  protected open fun onVoteAccepted(voteResponse: PollsResponse) {
    // Records the vote time, reloads the content and shows a success alert. Subclasses may replace
    // this.
    vs.parent.setLastVote(Clock.now())
    vs.parent.refreshContent()
    AlertBus.showSuccessResource(StringIds.your_voice_is_allowed)
  }

  open fun recordAnswers(answers: List<PollVote>) {
    answers.forEach { vote ->
      val targetPoll = polls.find { it.id() == vote.pollId() }
      // Votes whose pollId matches no poll are dropped without notice.
      targetPoll?.let { this.answers[it] = vote }
    }
  }

  protected fun submitAnswers() {
    val votesToSend = answers.values.toList()

    vs.parent.setProgressVisible(true)

    // The checks run inside the Single, so a thrown exception becomes an error for handleVoteError
    // and nothing is posted.
    val checkCoruptionSingle = Single.just(votesToSend).doOnSuccess { votes ->
      votes.forEach { it.checkMaxChoices() }
    }.flatMap {
      ZalveroApiManager.current().postPollVote(votesToSend).throwErrorsIfExists()
    }

    checkCoruptionSingle
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally {
        vs.parent.setProgressVisible(false)
      }
      .subscribe(
        { response ->
          handleVoteResponse(response)
        },
        { error ->
          handleVoteError(error)
        }
      ).disposeOnDestroy()
  }

  abstract fun onVotesSent(answers: List<PollVote>)

  open fun onPrepared() {

  }

  /**
   * The parent is captured from the view at construction time.
   */
  override fun taggedSubscriptions(): Map<String, Disposable> {
    return parent.taggedSubscriptions()
  }

  override fun track(disposable: Disposable): Disposable {
    return parent.track(disposable)
  }

  override fun Disposable.disposeOnDestroy(): Disposable {
    return with(parent) {
      this@disposeOnDestroy.disposeOnDestroy()
    }
  }

  override fun compositeDisposable(): CompositeDisposable {
    return parent.compositeDisposable()
  }

  override fun trackTagged(subscriptionTag: String, disposable: Disposable): Disposable {
    return parent.trackTagged(subscriptionTag, disposable)
  }

  override fun disposeTagged(subscriptionTag: String) {
    return parent.disposeTagged(subscriptionTag)
  }
}

package app.poll2

import app.alerts.AlertBus
import app.request.MultiplePollVoteRequest
import app.response.PollsResponse
import campuzapi.ZalveroApiManager
import io.reactivex.Single
import model.PollVote

/** Sends [votes] in one request. */
fun ZalveroApiManager.postPollVote(votes: List<PollVote>): Single<PollsResponse> =
    postPollVote(MultiplePollVoteRequest(votes))

/** Shows [message] as an error alert. */
fun AlertBus.showErrorMessage(message: String) = showErrorText(message, null)

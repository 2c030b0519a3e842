package app.quiz.state

import app.poll.model.PollWithResults
import model.Poll

/** The result rows of one poll, as the result state renders them. */
internal fun PollWithResults.Companion.of(poll: Poll): PollWithResults = PollWithResults.fromPoll(poll)

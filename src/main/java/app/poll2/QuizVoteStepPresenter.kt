package app.poll2

import model.EntityObject
import model.Poll
import model.PollVote

/**
 * A trivia quiz ([entity]) answered one poll at a time: each sent answer is recorded and the next
 * poll shown; the answers are submitted together after the last poll.
 */
class QuizVoteStepPresenter(
    private val entity: EntityObject,
    vs: qh.PollView,
    polls: List<Poll>
) : PollVotePresenter(vs, polls) {

    private var step = 0

    init {
        showStep()
    }

    private fun currentPoll(): Poll? = polls.getOrNull(step)

    private fun showStep() {
        vs.setPolls(listOfNotNull(currentPoll()))
    }

    /** The vote button is enabled once the current poll has a valid answer. */
    override fun onPrepared() {
        super.onPrepared()
        val answer = currentPoll()?.let { answers[it] }
        vs.setVoteEnabled(answer != null && answer.isAnswerValid())
    }

    override fun onVotesSent(answers: List<PollVote>) {
        recordAnswers(answers)
        if (step < polls.size - 1) {
            step++
            showStep()
        } else {
            submitAnswers()
        }
    }
}

/*
 * Presenter for plain polls. It shows only polls whose isSimple is true. Voting is enabled only
 * when at least one answer is recorded and every answer is valid, and sending posts the stored
 * answers.
 */
package app.poll2

import qh.PollView
import model.Poll
import model.PollVote

class SimplePollPresenter(
  vs: PollView,
  polls : List<Poll>
) : PollVotePresenter(vs,polls) {


  init {
    val simplePolls = polls.filter { it.isSimple() }
    vs.setPolls(simplePolls)
  }

  override fun onPrepared() {
    super.onPrepared()
    // An empty answer map keeps voting disabled.
    val isValid = answers.values.isNotEmpty() && answers.values.all { it.isAnswerValid() }
    vs.setVoteEnabled(isValid)
  }

  override fun onVotesSent(answers: List<PollVote>) {
    // The argument is ignored; the answers already recorded are the ones submitted.
    submitAnswers()
  }

  override fun recordAnswers(answers: List<PollVote>) {
    // Clearing first makes each call replace the whole set, so polls missing from the new list
    // lose their answers.
    this.answers.clear()
    super.recordAnswers(answers)
  }
}

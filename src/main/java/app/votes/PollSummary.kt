/*
 * Derives a poll's choice count and vote-weighted average choice position, then serves them
 * through getters.
 */
package app.votes

import model.Poll

/**
 * Summary information about a poll, i.e. the number of choices (=count) and
 * the average vote ("average").
 */
class PollSummary(private val count: Int, private val average: Float) : VoteChoiceFactory() {

	fun getCount(): Int {
		return count
	}

	fun getAverage(): Float {
		return average
	}

	companion object {
		fun summarize(choices: List<Poll.Choice>): PollSummary {
			val count = choices.size
			val totalVotes = choices
				.asSequence()
				.map { it.amount }
				.fold(0) { sum, votes ->  sum + votes}
			val weightedSumOfVotes = choices
				.asSequence()
				.mapIndexed { index, choice -> (index + 1) * choice.amount }
				.fold(0) { sum, votesWithWeight -> sum + votesWithWeight }
			// Zero votes, which includes an empty choice list, yields 0 rather than dividing by
			// zero.
			val average = if (totalVotes == 0) {
				0f
			} else {
				weightedSumOfVotes.toFloat()/totalVotes
			}
			return PollSummary(count, average)
		}
	}
}

/*
 * Builds a PollWithResults from a Poll by turning its variants into result factories, keyed on the
 * view mode. Star and slider polls collapse all variants into one summary entry. Every other mode
 * gets one factory per variant, each given the vote total and the largest share so bars can be
 * scaled against the leader.
 */
package app.poll.model

import model.Poll
import app.relation.Relationship
import app.votes.PollSummary
import app.votes.VoteChoiceFactory

class PollWithResults(
    title: String,
    description: String,
    viewMode: Poll.ViewMode,
    relationships: List<Relationship>,
    val results: List<VoteChoiceFactory>
) : PollContent(title, description, viewMode, relationships) {

    companion object {
        fun fromPoll(poll: Poll): PollWithResults {
            val variants = poll.variants
            val mode = poll.viewMode

            val voteFactory = when (poll.viewMode) {
                Poll.ViewMode.STARS, Poll.ViewMode.SLIDER -> {
                    listOf(PollSummary.summarize(variants))
                }
                else -> {
                    // Example: amounts 2 and 6 give total 8 and shares 0.25 and 0.75, so
                    // scaleCoeff is 0.75. If every amount is zero, each share is 0/0, which is
                    // NaN, and takeIf turns that into the fallback 1.
                    val total = variants.asSequence().map(Poll.Variant::amount).sum()

                    // Largest share of the total votes among the variants, 1 when there are none
                    val scaleCoeff = variants.asSequence().map { it.amount.toFloat() / total }.maxOrNull()
                        ?.takeIf { !it.isNaN() } ?: 1.0f

                    variants.map { v -> VoteChoiceFactory.create(v, poll, total, scaleCoeff) }
                }
            }

            // mode was read from poll.viewMode above, so it is the same mode that chose the
            // branch.
            return PollWithResults(
                title = poll.title,
                description = poll.description,
                viewMode = mode,
                relationships = poll.relationships,
                results = voteFactory
            )

        }
    }
}

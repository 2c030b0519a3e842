/*
 * Holds the display values of a poll and defines value equality over them, so list items built
 * from unchanged data compare equal.
 */
package app.poll

import app.ticket.PollResults
import model.EntityObject
import state.PollState

class PollViewModel(
    val isVoted: Boolean,
    val title: String,
    val description: String,
    val isActive: Boolean,
    private val displayResults: PollResults.Display?
) {
    companion object {
        /**
         * The title is the question text, else the name, else empty. The description is the name
         * of the first linked event entity, else empty. The voted flag, active state and result
         * display are read from the entity as it is at this call.
         */
        fun fromEntity(e: EntityObject): PollViewModel {
            return PollViewModel(
                e.getBoolean("voted"),
                e.getText("question")
                    ?: e.getText("name")
                    ?: "",
                e.getLinked("event").firstOrNull()
                    ?.getString("name")
                    ?: "",
                PollState.isActive(e),
                PollResults(e).display()
            )
        }
    }

    override fun toString(): String {
        return "ListPollVm(isVoted=" + this.isVoted + ", title=" + this.title + ", description=" + this.description + ", isActive=" + this.isActive + ", displayResults=" + this.displayResults + ")"
    }

    /**
     * Combines the five fields with multiplier 31 in declaration order, with booleans as 1 or 0
     * and a null result display as 0. For example, isVoted true contributes 1 × 31⁴ to the sum.
     */
    override fun hashCode(): Int {
        val hashCode: Int
        val booleanValue = if (this.isVoted) 1 else 0
        val hashCode3 = ((booleanValue * 31 + this.title.hashCode()) * 31 + this.description.hashCode()) * 31
        val booleanValue2 = if (this.isActive) 1 else 0
        val now = (hashCode3 + booleanValue2) * 31

        if (this.displayResults != null) {
            hashCode = this.displayResults.hashCode()
        } else {
            hashCode = 0
        }

        return now + hashCode
    }

    /**
     * displayResults takes part in equality even though it is private, so a change in results
     * alone makes two otherwise equal models differ. The same object is always equal to itself.
     */
    override fun equals(obj: Any?): Boolean {
        if (this !== obj) {

            if (obj !is PollViewModel) {
                return false
            }

            if (this.isVoted != obj.isVoted) {
                return false
            }

            if (this.title != obj.title) {
                return false
            }

            if (this.description != obj.description) {
                return false
            }

            if (this.isActive != obj.isActive) {
                return false
            }

             if (this.displayResults != obj.displayResults) {
                return false
            }

            return true
        }
        return true
    }
}

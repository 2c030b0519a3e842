package app.ticket

import model.EntityObject

/**
 * The vote counts of a poll's choices (its children's "amount").
 */
class PollResults(private val poll: EntityObject) {

    /**
     * What a poll row shows of the results: each choice's votes, in choice order, and the total.
     */
    data class Display(val amounts: List<Int>, val total: Int)

    /** Null for a poll without choices. */
    fun display(): Display? {
        val choices = poll.choices
        if (choices.isEmpty()) return null
        val amounts = choices.map { it.getInt("amount") }
        return Display(amounts, amounts.sum())
    }
}

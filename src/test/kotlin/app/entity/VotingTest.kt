/*
 * Opens poll 502 and picks the second row of its list to reach a voting screen. It taps the voting
 * option there, then reads the poll back from the repository to see which choice is marked voted.
 */
package app.entity

import actions.ActionDispatcher
import android.widget.TextView
import app.navigation.ActionFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.EntityRepository
import start.StartHarness
import start.firstList
import start.views

/** Choosing the entity on the screen opened for voting marks that choice of the poll voted. */
@RunWith(RobolectricTestRunner::class)
class VotingTest {

    @Test
    fun votingForAnEntityMarksItsChoiceVoted() = StartHarness("server-data/example").use { start ->
        start.launch()
        ActionDispatcher.dispatch(start.current, ActionFactory.pollAction(EntityRepository.instance.findEntity("poll", 502)!!))
        start.settle()
        // Index 1 is the second row; the expected result ties it to the choice named Room 2.
        firstList(start.current.window.decorView)!!.getChildAt(1).performClick()
        val voting = start.settle()

        views(voting.window.decorView).filterIsInstance<TextView>().first { it.text.toString() == "Voting: choose this to vote for it" }.performClick()
        start.settle()
        // The poll is looked up again so that the check reads the stored state after the vote.
        val choices = EntityRepository.instance.findEntity("poll", 502)!!.choices
        // Exactly one choice, Room 2, must have voted set to true.
        assertEquals(listOf("Room 2"), choices.filter { it.getBoolean("voted") }.map { it.getString("name") })
    }
}

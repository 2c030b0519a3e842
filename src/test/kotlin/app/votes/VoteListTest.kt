/*
 * Checks the vote list of poll 502: its rows show the entities voted on, and tapping one opens
 * that entity with a voting prompt.
 */
package app.votes

import actions.ActionDispatcher
import app.navigation.ActionFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.EntityRepository
import start.StartHarness
import start.firstList

/** A poll's vote list shows what each choice is voted for with; a tap opens it for voting. */
@RunWith(RobolectricTestRunner::class)
class VoteListTest {

    @Test
    fun voteListRowsOpenTheirEntityForVoting() = StartHarness("server-data/example").use { start ->
        start.launch()
        ActionDispatcher.dispatch(start.current, ActionFactory.pollAction(EntityRepository.instance.findEntity("poll", 502)!!))
        start.settle()
        // The rows hold only the names, in this order.
        assertEquals(listOf("Main hall", "Room 2"), start.texts())

        // Child 1 is the second row, Room 2, whose screen must then show its name, its First floor
        // text and the voting line.
        firstList(start.current.window.decorView)!!.getChildAt(1).performClick()
        start.settle()
        val texts = start.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Room 2", "First floor", "Voting: choose this to vote for it")))
    }
}

/*
 * Checks that quiz 50, opened without signing in or voting, shows its poll with the result shares
 * held on the server.
 */
package app.votes

import actions.ActionDispatcher
import app.navigation.ActionFactory
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.EntityRepository
import start.StartHarness

/** A quiz nobody has voted in shows its polls' results from the server. */
@RunWith(RobolectricTestRunner::class)
class QuizTest {

    @Test
    fun quizShowsItsPollsResults() = StartHarness("server-data/example").use { start ->
        start.launch()
        // The quiz is read from the local repository, so launch must already have loaded it; the
        // !! fails the test if it is absent.
        ActionDispatcher.dispatch(start.current, ActionFactory.quizAction(EntityRepository.instance.findEntity("quiz", 50)!!))
        start.settle()
        val texts = start.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Which talk did you like most?", "75% Opening", "25% Closing panel")))
    }
}

/*
 * Checks the vote result screen for quiz 50 after the signed-in user votes through the API client.
 */
package app.votes

import app.poll2.postPollVote
import campuzapi.ZalveroApiManager
import model.PollVote
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness

/** The results slider shows each poll the user voted in with its choices' shares from the server. */
@RunWith(RobolectricTestRunner::class)
class PollResultsSliderTest {

    @Test
    fun votedPollShowsItsResults() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.signIn()
        // Choice 5011 in poll 501 is posted and awaited before the screen opens. The expected 75
        // and 25 percent shares cannot come from this single vote, so they come from the server
        // data.
        ZalveroApiManager.current().postPollVote(listOf(PollVote(501, listOf(PollVote.Choice(5011))))).blockingGet()
        start.open("voteResult") { setParam("PARAM_SECTION_TYPE", "quiz"); setParam("PARAM_SECTION_ID", 50) }
        val texts = start.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Which talk did you like most?", "75% Opening", "25% Closing panel")))
    }
}

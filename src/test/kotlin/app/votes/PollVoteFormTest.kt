/*
 * Checks that the vote screen for poll 501 sends the picked choice. The screen is opened through a
 * vote component, Closing panel is selected and the Vote button is pressed.
 */
package app.votes

import actions.ActionDispatcher
import android.widget.Button
import android.widget.RadioButton
import app.navigation.ActionFactory
import model.ScreenComponent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness
import start.views

/** On the vote screen, picking a choice and pressing the vote button sends the vote to the server. */
@RunWith(RobolectricTestRunner::class)
class PollVoteFormTest {

    @Test
    fun votingSendsTheChosenChoice() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.signIn()
        ActionDispatcher.dispatch(start.current, ActionFactory.nextWrap(ScreenComponent().apply {
            type = "vote"; put("pollId", 501); put("PARAM_OPEN_VOTE", true)
        }))
        start.settle()
        val shown = views(start.current.window.decorView)
        shown.filterIsInstance<RadioButton>().single { it.text == "Closing panel" }.performClick()
        shown.filterIsInstance<Button>().single { it.text == "Vote" }.performClick()
        start.retryUntil({ start.server.store.pollVotes.isNotEmpty() })
        // Exactly one stored entry is expected, and its value maps poll 501 to the chosen ids,
        // here only 5012 for Closing panel.
        assertEquals(mapOf(501 to listOf(5012)), start.server.store.pollVotes.values.single())
    }
}

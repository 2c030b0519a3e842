package leaderboard

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness

/** The leaderboard ranks the users by their summed points, each with its place and rating. */
@RunWith(RobolectricTestRunner::class)
class LeaderBoardTest {

    @Test
    fun ranksUsersBySummedPoints() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.open("LEADER_LIST")
        val texts = start.texts()
        assertEquals(texts.toString(), listOf("1. Anna", "9", "2. Ben", "7"), texts.dropWhile { it != "1. Anna" }.take(4))
    }
}

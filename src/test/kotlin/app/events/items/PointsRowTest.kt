/*
 * Opens a list of points entities and checks that the description and the points values appear
 * among the screen's texts.
 */
package app.events.items

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness

/** A list of points entries shows each entry's description and points. */
@RunWith(RobolectricTestRunner::class)
class PointsRowTest {

    @Test
    fun pointsRowShowsDescriptionAndPoints() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.open("list") { setParam("entityType", "points") }
        val texts = start.texts()
        // containsAll ignores order and extra texts, so only presence is checked.
        assertTrue(texts.toString(), texts.containsAll(listOf("Opening talk", "5", "7", "4")))
    }
}

/*
 * Opens the list in news mode and checks that exactly the published item's title and text appear.
 * It then opens the first row and checks that the item screen shows the title but not the text.
 */
package app.feed

import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness
import start.views

/** A reader sees the server's published news, not its drafts, and a tap opens the item. */
@RunWith(RobolectricTestRunner::class)
class NewsListTest {

    @Test
    fun publishedNewsAreListedAndATapOpensTheItem() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.open("list") { setParam("isNewsList", true) }
        // Comparing the whole text list also shows that no draft title or text appears, and fixes
        // the order.
        assertEquals(listOf("Registration desk open", "Badges from 8:00 in the lobby."), start.texts())

        views(start.current.window.decorView).filterIsInstance<RecyclerView>().first().getChildAt(0).performClick()
        start.settle()
        assertTrue(start.texts().toString(), "Registration desk open" in start.texts())
        // The opened item must not show the body text that the list row showed.
        assertTrue(start.texts().toString(), "Badges from 8:00 in the lobby." !in start.texts())
    }
}

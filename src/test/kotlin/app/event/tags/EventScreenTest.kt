package app.event.tags

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness
import start.firstList

/** A tap on an event of the main screen's list opens its page: the server's event with its options. */
@RunWith(RobolectricTestRunner::class)
class EventScreenTest {

    @Test
    fun eventRowOpensTheEventPage() = StartHarness("server-data/example").use { start ->
        start.launch()
        firstList(start.current.window.decorView)!!.getChildAt(0).performClick()
        start.settle()
        val texts = start.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Opening", "Opening: talk and questions.", "Add to my schedule")))
    }
}

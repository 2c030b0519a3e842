package app.component2

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness

/** The main synopses list shows the editors' synopses, not the users' own. */
@RunWith(RobolectricTestRunner::class)
class MainSynopsisTest {

    @Test
    fun listsTheEditorsSynopses() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.signIn()
        start.open("main_conspects")
        // The list loads from the server after the screen opens.
        start.retryUntil({ "The best minutes #keynote" in start.texts() })
        val texts = start.texts()
        assertTrue(texts.toString(), "The best minutes #keynote" in texts)
        assertFalse(texts.toString(), "Keynote: three takeaways #ai" in texts)
    }
}

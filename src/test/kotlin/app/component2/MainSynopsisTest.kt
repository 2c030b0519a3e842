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
        // The list loads from the server after the screen opens; a user who finds it empty opens it again.
        start.retryUntil({ "The best minutes #keynote" in start.texts() }) { start.open("main_conspects") }
        val texts = start.texts()
        assertTrue(texts.toString(), "The best minutes #keynote" in texts)
        assertFalse(texts.toString(), "Keynote: three takeaways #ai" in texts)
    }
}

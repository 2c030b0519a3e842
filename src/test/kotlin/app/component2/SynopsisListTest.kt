package app.component2

import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import android.widget.ImageButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import server.DataStore
import start.StartHarness
import start.firstList
import start.views

/** My synopses list the signed-in user's own; delete, once confirmed, deletes that one on the server. */
@RunWith(RobolectricTestRunner::class)
class SynopsisListTest {

    @Test
    fun listsMySynopsesAndDeletesOne() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.signIn()
        // The list loads from the server after the screen opens; a user who finds it without the synopsis opens it again.
        start.retryUntil({ "Keynote: three takeaways #ai" in start.texts() }) { start.open("conspects") }
        val screen = start.current
        val texts = start.texts()
        assertTrue(texts.toString(), "Keynote: three takeaways #ai" in texts)
        assertFalse(texts.toString(), "The best minutes #keynote" in texts)
        views(firstList(screen.window.decorView)!!).filterIsInstance<ImageButton>().single().performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        start.settle()
        assertEquals(true, start.server.store.entity("fragment", 1)!!.get("deleted")?.asBoolean)
    }
}

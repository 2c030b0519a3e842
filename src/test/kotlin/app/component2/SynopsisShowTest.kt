package app.component2

import android.widget.VideoView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.StartHarness
import start.firstList

/** A synopsis picked from my list opens on its own screen playing its video. */
@RunWith(RobolectricTestRunner::class)
class SynopsisShowTest {

    @Test
    fun playsThePickedSynopsis() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.signIn()
        // The list loads from the server after the screen opens; a user who finds it without the synopsis opens it again.
        start.retryUntil({ "Keynote: three takeaways #ai" in start.texts() }) { start.open("conspects") }
        firstList(start.current.window.decorView)!!.getChildAt(0).performClick()
        start.settle()
        assertEquals("https://example.org/media/1.mp4", shadowOf(start.view<VideoView>("playback_video")).videoURIString)
    }
}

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
        val list = start.open("conspects")
        firstList(list.window.decorView)!!.getChildAt(0).performClick()
        start.settle()
        assertEquals("https://example.org/media/1.mp4", shadowOf(start.view<VideoView>("playback_video")).videoURIString)
    }
}

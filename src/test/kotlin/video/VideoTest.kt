/*
 * Opens the video component on a locally created entity carrying a videoUrl. It finds the first
 * WebView under the screen and checks, through Robolectric's shadow, the last URL it loaded.
 */
package video

import android.webkit.WebView
import model.EntityObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.StartHarness
import start.views

/** The video component plays its entity's video link in a web view. */
@RunWith(RobolectricTestRunner::class)
class VideoTest {

    @Test
    fun videoComponentLoadsTheVideoLink() = StartHarness("server-data/example").use { start ->
        start.launch()
        val talk = EntityObject.create(51, "video").apply { put("videoUrl", "https://video.example.org/talk") }
        val screen = start.open("video") { entity = talk }
        // first() fails the test if the screen holds no WebView.
        val web = views(screen.window.decorView).filterIsInstance<WebView>().first()
        assertEquals("https://video.example.org/talk", shadowOf(web).lastLoadedUrl)
    }
}

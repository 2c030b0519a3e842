package alneno

import android.view.ViewGroup
import android.webkit.WebView
import model.EntityObject
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.StartHarness
import start.views

/** A finished broadcast that may be watched afterwards plays the video of the act it was recorded as. */
@RunWith(RobolectricTestRunner::class)
class ActPlayerTest {

    @Test
    fun playsTheRecordedActsVideo() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.open("broadcast_item") { entity = EntityObject().apply { id = 3 } }
        val player = views(start.view<ViewGroup>("video_view_wrapper")).filterIsInstance<WebView>().single()
        assertTrue(shadowOf(player).lastLoadData.data.contains("videoId: 'aqz-KE-bpKQ'"))
    }
}

/** The act's video stays on screen when the screen is paused and resumed (a call, another app in front). */
@RunWith(RobolectricTestRunner::class)
class ActPlayerPauseTest {

    @Test
    fun keepsTheVideoOverAPause() = StartHarness("server-data/example").use { start ->
        start.launch()
        val screen = start.open("broadcast_item") { entity = EntityObject().apply { id = 3 } }
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(screen); callActivityOnResume(screen) }
        start.settle()
        assertEquals(1, views(start.view<ViewGroup>("video_view_wrapper")).filterIsInstance<WebView>().size)
    }
}

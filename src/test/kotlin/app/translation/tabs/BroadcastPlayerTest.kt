package app.translation.tabs

import android.webkit.WebView
import model.EntityObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.StartHarness
import start.views

/** A YouTube broadcast opens in the embedded player page with its video, under its name. */
@RunWith(RobolectricTestRunner::class)
class BroadcastPlayerTest {

    @Test
    fun playsTheBroadcastsYoutubeVideo() = StartHarness("server-data/example").use { start ->
        start.launch()
        val screen = start.open("broadcast_item") { entity = EntityObject().apply { id = 1 } }
        val player = views(screen.window.decorView).filterIsInstance<WebView>().single()
        assertTrue(shadowOf(player).lastLoadData.data.contains("videoId: 'M7lc1UVf-VE'"))
        assertTrue(start.texts().toString(), "Opening keynote" in start.texts())
    }
}

/** The chat tab of a broadcast shows the broadcast's chat channel with its posts. */
@RunWith(RobolectricTestRunner::class)
class BroadcastChatTest {

    @Test
    fun showsTheBroadcastsChat() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.signIn()
        start.open("TRANSLATION_CHAT") { entity = EntityObject().apply { id = 1; type = "broadcast" } }
        assertTrue(start.texts().toString(), "Who is speaking after the break?" in start.texts())
    }
}

package mediafiles

import android.view.View
import android.widget.TextView
import com.mikepenz.fastadapter.FastAdapter
import componentitem.ComponentItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.StartHarness
import start.firstList
import start.views

/** An event's page lists its gallery under its media; a tap on the gallery's row opens the gallery's photos. */
@RunWith(RobolectricTestRunner::class)
class EventMediaTest {

    @Test
    fun eventGalleryRowOpensItsPhotos() = StartHarness("server-data/example").use { start ->
        start.launch()
        firstList(start.current.window.decorView)!!.getChildAt(0).performClick()
        start.settle()
        tapRow(start, "Opening photos")
        val photos = {
            (firstList(start.current.window.decorView)?.adapter as? FastAdapter<*>)
                ?.let { adapter -> (0 until adapter.itemCount).map { (adapter.getItem(it) as ComponentItem).model.entity.id } }
        }
        start.retryUntil({ photos() == listOf(71, 72) })
        assertEquals(listOf(71, 72), photos())
    }
}

/** An event's audio row opens the audio's url; a news item's document attachment opens the document's file, as a document row does. */
@RunWith(RobolectricTestRunner::class)
class MediaAttachmentTest {

    @Test
    fun audioRowOpensItsUrlAndDocumentAttachmentItsDocument() = StartHarness("server-data/example").use { start ->
        start.launch()
        firstList(start.current.window.decorView)!!.getChildAt(0).performClick()
        start.settle()
        tapRow(start, "Opening talk (audio)")
        assertEquals("https://audio.example.org/opening.mp3", startedUri())
        start.open("list") { setParam("isNewsList", true) }
        firstList(start.current.window.decorView)!!.getChildAt(0).performClick()
        start.settle()
        tapRow(start, "Campus guide")
        val document = startedUri()
        assertTrue(document, document!!.endsWith("files/guide.pdf"))
    }
}

/** Taps the row titled [title] on the screen in front. */
private fun tapRow(start: StartHarness, title: String) {
    val text = views(start.current.window.decorView).filterIsInstance<TextView>().single { it.text == title }
    generateSequence<View>(text) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
}

/** The uri of the view intent just started (one that no screen of the app takes). */
private fun startedUri(): String? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.dataString

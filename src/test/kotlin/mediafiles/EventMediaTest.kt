package mediafiles

import android.view.View
import android.widget.TextView
import com.mikepenz.fastadapter.FastAdapter
import componentitem.ComponentItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
        val title = views(start.current.window.decorView).filterIsInstance<TextView>().single { it.text == "Opening photos" }
        generateSequence<View>(title) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val photos = {
            (firstList(start.current.window.decorView)?.adapter as? FastAdapter<*>)
                ?.let { adapter -> (0 until adapter.itemCount).map { (adapter.getItem(it) as ComponentItem).model.entity.id } }
        }
        start.retryUntil({ photos() == listOf(71, 72) })
        assertEquals(listOf(71, 72), photos())
    }
}

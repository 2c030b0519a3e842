package app.event.tags

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness

/** A tap on an event of the main screen's list opens its page: the server's event with its options. */
@RunWith(RobolectricTestRunner::class)
class EventScreenTest {

    @Test
    fun eventRowOpensTheEventPage() = StartHarness("server-data/example").use { start ->
        start.launch()
        firstList(start.current.window.decorView)!!.getChildAt(0).performClick()
        start.settle()
        val texts = start.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Opening", "Opening: talk and questions.", "Add to my schedule")))
    }
}

private fun firstList(view: View): RecyclerView? = when (view) {
    is RecyclerView -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { firstList(view.getChildAt(it)) }
    else -> null
}

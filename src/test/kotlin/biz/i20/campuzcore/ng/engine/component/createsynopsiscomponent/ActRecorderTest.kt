package biz.i20.campuzcore.ng.engine.component.createsynopsiscomponent

import android.view.View
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness

/** A recording of the stream in progress (press to start, press to stop) opens the synopsis editor on that stream. */
@RunWith(RobolectricTestRunner::class)
class ActRecorderTest {

    @Test
    fun recordingTheStreamOpensItsSynopsis() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.signIn()
        start.open("fire_conspect")
        val record = start.view<View>("active_animation")
        record.performClick()
        start.settle()
        record.performClick()
        start.settle()
        assertEquals("Opening keynote", start.view<EditText>("description").hint.toString())
    }
}

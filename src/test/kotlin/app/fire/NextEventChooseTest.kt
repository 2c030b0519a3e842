package app.fire

import app.core.FireStreak
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness

/** After the streak's event, the next event is offered to choose, beside the one just past. */
@RunWith(RobolectricTestRunner::class)
class NextEventChooseTest {

    @Test
    fun offersTheEventAfterTheStreaksOne() = StartHarness("server-data/example").use { start ->
        start.launch()
        FireStreak.get().setEventId(1)
        start.open("fire_next_event_choose")
        val texts = start.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Robotics workshop", "Opening")))
    }
}

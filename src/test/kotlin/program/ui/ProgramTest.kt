/*
 * Checks the list_program screen: it shows the server's programs, and a tap on the first row opens
 * a new screen under that program's name.
 */
package program.ui

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness
import start.firstList

/** The program list shows the server's programs; tapping one opens its page under its name. */
@RunWith(RobolectricTestRunner::class)
class ProgramTest {

    @Test
    fun programListOpensTheProgramPage() = StartHarness("server-data/example").use { start ->
        start.launch()
        val list = start.open("list_program")
        assertTrue(start.texts().toString(), start.texts().containsAll(listOf("Robotics course", "Welcome video")))
        firstList(list.window.decorView)!!.getChildAt(0).performClick()
        start.settle()
        // The identity check makes sure a new activity is in front, not the list that also shows
        // the name.
        assertTrue(start.texts().toString(), start.current !== list && "Robotics course" in start.texts())
    }
}

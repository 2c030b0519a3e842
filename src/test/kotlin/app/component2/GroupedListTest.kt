package app.component2

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness

/** A list grouped by alphabet (built as the synopsis-style list) shows its entities' rows. */
@RunWith(RobolectricTestRunner::class)
class GroupedListTest {

    @Test
    fun listGroupedByAlphabetShowsItsRows() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.open("list") { setParam("entityType", "user"); setParam("typeOfGrouping", "alphabet") }
        assertEquals(listOf("Anna", "Ben", "Clara"), start.texts())
    }
}

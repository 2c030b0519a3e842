/*
 * Dispatches a screen whose content region holds a searchBar and a list of exhibits 1 and 2. It
 * compares the visible texts before and after text is typed into search_view.
 */
package search.ui

import actions.ActionDispatcher
import android.widget.EditText
import app.navigation.ActionFactory
import dsl.region
import dsl.viewComponent
import model.ScreenComponent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness
import store.EntityStore

/** Text typed into the search bar narrows the list on the same screen to the matching rows. */
@RunWith(RobolectricTestRunner::class)
class SearchBarTest {

    @Test
    fun typedTextFiltersTheListBelow() = StartHarness("server-data/example").use { start ->
        start.launch()
        ActionDispatcher.dispatch(start.current, ActionFactory.nextWrap(ScreenComponent().apply {
            region("content") {
                viewComponent("searchBar")
                // find(...)!! fails the test at once if the example data lacks either exhibit.
                viewComponent("list") { listOf(1, 2).forEach { addEntity(EntityStore.find("exhibit", it)!!) } }
            }
        }))
        start.settle()
        // Only the two exhibit names are kept, so other visible text, such as a top bar, does not
        // affect the check; the order is view order.
        assertEquals(listOf("Solar car", "Weather station"), start.texts().filter { it == "Solar car" || it == "Weather station" })

        // The lower-case "weather" still leaves "Weather station", so the filter shown ignores
        // case here.
        start.view<EditText>("search_view").setText("weather")
        start.settle()
        assertEquals(listOf("Weather station"), start.texts().filter { it == "Solar car" || it == "Weather station" })
    }
}

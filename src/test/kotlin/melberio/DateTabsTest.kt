/*
 * Checks that a screen pairing a date changer with a list filters the list by day: both components
 * get the same two events, only the stored one shows before any tap, and tapping the tab "3" swaps
 * it for the added one.
 */
package melberio

import actions.ActionDispatcher
import android.widget.TextView
import app.navigation.ActionFactory
import dsl.region
import dsl.viewComponent
import model.EntityObject
import model.ScreenComponent
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import recyclerviewtablayout.DatePager
import start.StartHarness
import start.views
import store.EntityStore

/** The day tabs above a list show the first day's events, and a tapped day shows that day's. */
@RunWith(RobolectricTestRunner::class)
class DateTabsTest {

    @Test
    fun tappedDayTabNarrowsTheList() = StartHarness("server-data/example").use { start ->
        start.launch()
        val opening = EntityStore.find("event", 1)!!
        // The added event lasts 3600 seconds, from dateStart to dateEnd.
        val late = EntityObject.create(90, "event").apply {
            put("name", "Late talk"); put("dateStart", 1893661200L); put("dateEnd", 1893664800L)
        }
        ActionDispatcher.dispatch(start.current, ActionFactory.nextWrap(ScreenComponent().apply {
            region("content") {
                viewComponent("date_changer") { entities.addAll(listOf(opening, late)) }
                viewComponent("list") { entities.addAll(listOf(opening, late)) }
            }
        }))
        // Settling starts the dispatched screen's activity and makes it start.current, which
        // texts() reads.
        start.settle()
        assertTrue(start.texts().toString(), "Opening" in start.texts())
        assertFalse(start.texts().toString(), "Late talk" in start.texts())

        val pager = views(start.current.window.decorView).filterIsInstance<DatePager>().first()
        // The tab is the first clickable view under the pager that is, or holds, a TextView
        // reading exactly "3"; first() throws if none matches.
        views(pager).first { tab -> tab.hasOnClickListeners() && views(tab).any { it is TextView && it.text.toString() == "3" } }
            .performClick()
        start.settle()
        assertTrue(start.texts().toString(), "Late talk" in start.texts())
        assertFalse(start.texts().toString(), "Opening" in start.texts())
    }
}

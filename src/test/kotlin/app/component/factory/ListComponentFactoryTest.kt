/*
 * Calls ListComponentFactory.create directly, without launching the app, on models whose
 * parameters are set through list(). Each test compares the exact class of what comes back.
 */
package app.component.factory

import app.component2.SynopsisListFragment
import app.eventlist.BaseListScreen
import app.eventlist.CurrentEventsListNoData
import model.ListItemModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A "list" component becomes the list its flags and grouping ask for. */
@RunWith(RobolectricTestRunner::class)
class ListComponentFactoryTest {

    /**
     * One parent list screen shared by every call; the tests only pass it to the factory.
     */
    private val parent = BaseListScreen(ListItemModel(), null)

    /**
     * Each pair becomes one setParam call on a fresh ListItemModel, in the order given.
     */
    private fun list(vararg params: Pair<String, Any>) =
        ListComponentFactory.create(ListItemModel().apply { params.forEach { setParam(it.first, it.second) } }, parent)

    @Test
    fun theFirstFlagSetWins() {
        // Both flags are set, and the expected class is the current-events one, so any change in
        // which flag the factory checks first shows up here.
        assertEquals(CurrentEventsListNoData::class.java, list("isPollList" to true, "isCurrentEvents" to true).javaClass)
    }

    @Test
    fun groupingByUserGivesTheSynopsisListAndOtherGroupingsTheBaseList() {
        assertEquals(SynopsisListFragment::class.java, list("typeOfGrouping" to "user").javaClass)
        // javaClass is compared with exact classes, so a subclass of BaseListScreen would fail the
        // second check.
        assertEquals(BaseListScreen::class.java, list("typeOfGrouping" to "date").javaClass)
    }
}

/*
 * Dispatches a view action for a searchBar item titled Find from the main screen. It checks that
 * the pushed screen shows the title and a search view, that its back button is visible, and that
 * clicking it finishes that screen.
 */
package app.navigation

import actions.ActionDispatcher
import android.view.View
import model.ListItemModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness

/** A view action pushes a screen titled with its name, with a back button that closes it. */
@RunWith(RobolectricTestRunner::class)
class ViewActionTest {

    @Test
    fun viewActionOpensTheNextScreenAndBackClosesIt() = StartHarness("server-data/example").use { start ->
        val main = start.launch()
        // The action's name, Find, becomes the pushed screen's title.
        ActionDispatcher.dispatch(main, ActionFactory.viewAction(ListItemModel.ofType("searchBar"), "Find"))
        // settle returns the screen now on top, the one this action pushed.
        val screen = start.settle()
        assertTrue(start.texts().toString(), "Find" in start.texts())
        assertNotNull(start.view<View>("search_view"))
        val back = start.view<View>("nav_btn")
        assertEquals(View.VISIBLE, back.visibility)
        back.performClick()
        // isFinishing is checked right after the click, with no settle in between.
        assertTrue(screen.isFinishing)
    }
}

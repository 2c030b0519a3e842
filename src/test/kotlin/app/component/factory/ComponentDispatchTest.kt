/*
 * Builds a screen in the test with the dsl region and viewComponent helpers: an unknown type, then
 * "searchBar", in one "content" region. It dispatches the screen and checks that the unknown
 * type's view is GONE while the search view is still found.
 */
package app.component.factory

import actions.ActionDispatcher
import android.view.View
import android.view.ViewGroup
import app.navigation.ActionFactory
import dsl.region
import dsl.viewComponent
import model.ScreenComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness

/** A component type no factory knows takes no room; the region's other components still show. */
@RunWith(RobolectricTestRunner::class)
class UnknownComponentTest {

    @Test
    fun unknownTypeShowsNothingBesideTheKnownOne() = StartHarness("server-data/example").use { start ->
        start.launch()
        ActionDispatcher.dispatch(start.current, ActionFactory.nextWrap(ScreenComponent().apply {
            region("content") {
                viewComponent("no_such_type")
                viewComponent("searchBar")
            }
        }))
        start.settle()
        val screen = start.current
        // The container is found by its tag "content"; its first child is the region, and the
        // region's first child belongs to the first declared component, "no_such_type".
        val content = screen.window.decorView.findViewWithTag<ViewGroup>("content")
        val region = content.getChildAt(0) as ViewGroup
        assertEquals(View.GONE, region.getChildAt(0).visibility)
        // Finding search_view shows that the unknown type did not stop the region from building
        // the component after it.
        assertNotNull(start.view<View>("search_view"))
    }
}

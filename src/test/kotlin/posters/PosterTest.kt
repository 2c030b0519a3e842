/*
 * Checks the posters screen in the two modes picked by the number given to
 * ActionFactory.postersAction: with 2 the server's posters are listed and a tapped row opens the
 * poster's page, and with 1 a signed-in user sees only the posters they wrote.
 */
package posters

import actions.ActionDispatcher
import app.navigation.ActionFactory
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness
import start.firstList

/** The posters screen lists the server's posters; tapping one opens it with its description and authors. */
@RunWith(RobolectricTestRunner::class)
class PosterTest {

    @Test
    fun posterListOpensThePoster() = StartHarness("server-data/example").use { start ->
        start.launch()
        // Mode 2 lists every poster and needs no sign-in.
        ActionDispatcher.dispatch(start.current, ActionFactory.postersAction(2))
        val list = start.settle()
        assertTrue(start.texts().toString(), start.texts().containsAll(listOf("Soil sensors", "Bird counts")))
        // Row 0 is expected to be Soil sensors, whose description and author show on the opened
        // page.
        firstList(list.window.decorView)!!.getChildAt(0).performClick()
        start.settle()
        assertTrue(start.texts().toString(), start.texts().containsAll(listOf("Soil sensors", "Cheap probes for field plots", "A. Berg")))
    }
}

/** A signed-in user's own posters screen lists only the posters they wrote. */
@RunWith(RobolectricTestRunner::class)
class MyPostersTest {

    @Test
    fun myPostersListOnlyTheUsersOwn() = StartHarness("server-data/example").use { start ->
        start.launch()
        // Sign-in comes first because mode 1 lists the current user's own posters.
        start.signIn()
        ActionDispatcher.dispatch(start.current, ActionFactory.postersAction(1))
        start.settle()
        val texts = start.texts()
        // Both the heading and the absence of the other poster are checked.
        assertTrue(texts.toString(), texts.containsAll(listOf("My posters", "Soil sensors")) && "Bird counts" !in texts)
    }
}

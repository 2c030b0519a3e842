/*
 * Runs contest 70 through a signed-in user's registration and cancellation, checking both the
 * screen text and the test server's registration store. A second test checks that a registration
 * refused by the server leaves the local contest untagged. Option rows are found by their exact
 * title through the option helper. When cancelling, the confirm dialog's button must be clicked
 * before the server's set empties.
 */
package app.contest

import android.widget.TextView
import app.events.hasEventTag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import repository.EntityRepository
import server.DataStore.Companion.intOf
import start.StartHarness
import start.views

/** A signed-in user registers for a contest from its screen and cancels after confirming. */
@RunWith(RobolectricTestRunner::class)
class ContestRegistrationTest {

    @Test
    fun userRegistersAndUnregisters() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.signIn()
        start.open("contest") { entity = EntityRepository.instance.findEntity("contest", 70)!! }
        assertTrue(start.texts().toString(), "Places available: 10" in start.texts())

        option(start, "Participate").performClick()
        start.settle()
        assertTrue(start.texts().toString(), "You are registered" in start.texts())
        // Registrations are kept per contest id. After one tap, the set for 70 holds only id 1.
        assertEquals(setOf(1), start.server.store.contestRegistrations[70])

        option(start, "Cancel participation").performClick()
        start.settle()
        // The confirm view is looked up by resource name inside the latest dialog.
        ShadowDialog.getLatestDialog().findViewById<TextView>(start.current.resources.getIdentifier("confirm", "id", start.current.packageName)).performClick()
        start.settle()
        assertTrue(start.texts().toString(), "Places available: 10" in start.texts())
        assertEquals(emptySet<Int>(), start.server.store.contestRegistrations[70])
    }
}

/** A registration the server refuses leaves the contest out of the user's favourites. */
@RunWith(RobolectricTestRunner::class)
class ContestRegistrationRefusedTest {

    @Test
    fun refusedRegistrationLeavesNoFavourite() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.signIn()
        val contest = EntityRepository.instance.findEntity("contest", 70)!!
        start.open("contest") { entity = contest }
        // Deleting the contest from the server's list after the screen has opened makes the server
        // refuse the registration that follows. The local entity is kept.
        start.server.store.entitiesOf("contest")!!.removeIf { intOf(it, "id") == 70 }

        option(start, "Participate").performClick()
        start.settle()
        // hasEventTag reads the local entity object, so false means no favourite tag was added.
        assertFalse(contest.hasEventTag())
    }
}

/**
 * Returns the first text view in the current window whose text equals the title. It throws
 * NoSuchElementException if none matches.
 */
private fun option(start: StartHarness, title: String): TextView =
    views(start.current.window.decorView).filterIsInstance<TextView>().first { it.text.toString() == title }

/*
 * Opens the authorized-user picker by dispatching a screen of that type. The test reads the
 * "title" views of its first list in row order and expects Clara, Anna, Ben.
 */
package app.calendar4

import actions.ActionDispatcher
import android.widget.TextView
import app.navigation.ActionFactory
import model.ScreenComponent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness
import start.firstList
import start.views

/** The user picker lists the server's authorized users by surname. */
@RunWith(RobolectricTestRunner::class)
class UserPickerTest {

    @Test
    fun pickerListsAuthorizedUsersBySurname() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.signIn()
        ActionDispatcher.dispatch(start.current, ActionFactory.nextWrap(ScreenComponent().apply { type = "USER_LIST_PICK_AUTHORIZED" }))
        val picker = start.settle()
        // Filtering on the resource entry name "title" keeps only the name views of each row;
        // firstList is asserted non-null, so the test fails here if the screen has no list.
        val names = views(firstList(picker.window.decorView)!!).filterIsInstance<TextView>()
            .filter { it.resources.getResourceEntryName(it.id) == "title" }.map { it.text.toString() }
        // Comparing lists checks the order as well as the names, so this asserts the sorting and
        // not just who is listed.
        assertEquals(listOf("Clara", "Anna", "Ben"), names)
    }
}

/*
 * Checks the profile edit form for signed-in user 1. The form opens through the edit action, and
 * its name field is found by its current value Anna and changed. Saving must then update firstName
 * on the server.
 */
package app.profile2

import actions.ActionDispatcher
import android.widget.Button
import android.widget.EditText
import app.navigation.ActionFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness
import start.views

/** The profile form shows the signed-in user's name; an edited name is saved on the server. */
@RunWith(RobolectricTestRunner::class)
class EditProfileTest {

    @Test
    fun editedNameIsSavedOnTheServer() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.signIn()
        ActionDispatcher.dispatch(start.current, ActionFactory.editAction())
        val form = start.settle()
        // single requires exactly one edit text showing Anna, so a second matching field also
        // fails the test.
        val name = views(form.window.decorView).filterIsInstance<EditText>().single { it.text.toString() == "Anna" }
        name.setText("Anke")
        start.view<Button>("btn_create").performClick()
        start.settle()
        assertEquals("Anke", start.server.store.user(1)!!.get("firstName").asString)
    }
}

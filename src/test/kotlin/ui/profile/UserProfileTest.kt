package ui.profile

import android.widget.TextView
import model.EntityObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness

/** A user's profile shows the name the server holds for the user. */
@RunWith(RobolectricTestRunner::class)
class UserProfileTest {

    @Test
    fun profileShowsTheUsersNameFromTheServer() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.signIn()
        start.open("user") { entity = EntityObject.create(2, "user") }
        assertEquals("Ben", start.view<TextView>("name").text.toString())
    }
}

/** The private office is the signed-in user's own profile. */
@RunWith(RobolectricTestRunner::class)
class PrivateOfficeTest {

    @Test
    fun privateOfficeShowsTheSignedInUser() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.signIn()
        start.open("privateOffice")
        assertEquals("Anna", start.view<TextView>("name").text.toString())
    }
}

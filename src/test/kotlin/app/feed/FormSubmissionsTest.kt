package app.feed

import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness
import start.firstList

/** A form's submissions screen lists a row for each answer the server holds for that form. */
@RunWith(RobolectricTestRunner::class)
class FormSubmissionsTest {

    @Test
    fun submissionsOfTheFormAreListed() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.signIn()
        start.server.store.formSubmissions[3] = mutableListOf(JsonObject().apply {
            addProperty("id", 1); addProperty("userId", 1); addProperty("opinion", "Great talks"); addProperty("created", 1893488400L)
        })
        start.server.store.formSubmissions[4] = mutableListOf(JsonObject().apply { addProperty("id", 1); addProperty("opinion", "Other form") })
        val screen = start.open("Form submissions") { setParam("identifier", 3) }
        assertEquals(1, firstList(screen.window.decorView)!!.adapter!!.itemCount)
    }
}

package app.place

import model.EntityObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness

/** A place opens with its name and description over the information and events tabs; the information tab shows its info text. */
@RunWith(RobolectricTestRunner::class)
class PlaceTest {

    @Test
    fun placeShowsHeaderTabsAndInformation() = StartHarness("server-data/example").use { start ->
        start.launch()
        val hall = EntityObject.create(61, "place").apply {
            put("name", "Foyer"); put("description", "Ground floor"); put("info", "Open from nine to six")
        }
        start.open("place") { entity = hall }
        val texts = start.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Foyer", "Ground floor", "Information", "Events", "Open from nine to six")))
    }
}

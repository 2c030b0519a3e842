/*
 * Checks the place rows of a generic list screen built from two places that exist only in memory:
 * each row shows the place's name and address.
 */
package place.list

import model.EntityObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness

/** A list of places shows each place's title with its address. */
@RunWith(RobolectricTestRunner::class)
class PlaceRowTest {

    @Test
    fun placeRowsShowTitleAndAddress() = StartHarness("server-data/example").use { start ->
        start.launch()
        val foyer = EntityObject.create(62, "place").apply { put("name", "Foyer"); put("address", "1 Quay Street") }
        val annex = EntityObject.create(63, "place").apply { put("name", "Annex"); put("address", "3 Mill Lane") }
        // The places are handed to the list directly rather than loaded by type.
        start.open("list") { entities.addAll(listOf(foyer, annex)) }
        val texts = start.texts()
        // containsAll ignores order, so only that all four texts appear is checked.
        assertTrue(texts.toString(), texts.containsAll(listOf("Foyer", "1 Quay Street", "Annex", "3 Mill Lane")))
    }
}

/*
 * Checks product rows in a list screen fed directly with two entities, one with a price and
 * currency and one with only a name.
 */
package app.product

import model.EntityObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness

/** A list of products shows each product's name with its price in its currency. */
@RunWith(RobolectricTestRunner::class)
class ProductTest {

    @Test
    fun productRowsShowNameAndPrice() = StartHarness("server-data/example").use { start ->
        start.launch()
        val mug = EntityObject.create(91, "product").apply { put("name", "Conference mug"); put("price", 12); put("currency", "EUR") }
        val bag = EntityObject.create(92, "product").apply { put("name", "Tote bag") }
        start.open("list") { entities.addAll(listOf(mug, bag)) }
        val texts = start.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Conference mug", "Tote bag")))
        // Price and currency may share one text, so any single text holding both 12 and EUR
        // passes; the bag has no price and is checked only by name.
        assertTrue(texts.toString(), texts.any { "12" in it && "EUR" in it })
    }
}

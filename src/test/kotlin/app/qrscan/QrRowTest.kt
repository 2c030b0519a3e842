/*
 * Checks a list row for a scanned code entity: the row shows only its title, and a tap opens the
 * place named by contentType and contentId.
 */
package app.qrscan

import model.EntityObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness
import start.firstList

/** A scanned code's row shows its title, and a tap opens the entity the code points at. */
@RunWith(RobolectricTestRunner::class)
class QrRowTest {

    @Test
    fun scannedCodeRowOpensItsTarget() = StartHarness("server-data/example").use { start ->
        start.launch()
        val list = start.open("list") {
            addEntity(EntityObject.create(1, "ENTITY_QR_SCANNED").apply {
                put("title", "Hall code")
                put("qrString", "https://campus.example.org/place/1")
                put("contentType", "place")
                put("contentId", 1)
            })
        }
        assertEquals(listOf("Hall code"), start.texts())

        firstList(list.window.decorView)!!.getChildAt(0).performClick()
        start.settle()
        // Main hall and Ground floor are not set in this test, so they must come from place 1 in
        // the server data that the tap opened.
        assertTrue(start.texts().toString(), start.texts().containsAll(listOf("Main hall", "Ground floor")))
    }
}

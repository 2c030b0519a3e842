package records

import android.widget.Button
import android.widget.EditText
import com.google.gson.JsonParser
import mapping.EventMapper
import model.EntityObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.DataStore
import start.StartHarness

/** A signed-in user edits a booking's reason and saves it; the server keeps the edited booking. */
@RunWith(RobolectricTestRunner::class)
class RecordTest {

    @Test
    fun editedRecordIsSavedToTheServer() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.signIn()
        // The booking's relationship names place 5, so that place is saved locally before the
        // booking is opened.
        EntityObject.create(5, "place").apply { put("name", "Service desk"); put("canUseForMeeting", true) }.save()
        val booking = EntityObject(EventMapper.instance.parse("record", JsonParser.parseString(
            """{"id": 81, "info": "Badge pickup", "dateStart": 1893488400, "dateEnd": 1893488400,
               "relationships": [{"entityType": "place", "relName": "service", "ids": [5]}]}"""))!!)
        start.open("record") { entity = booking }

        start.view<EditText>("recordReason").setText("Badge reprint")
        start.view<Button>("recordSave").performClick()
        start.settle()
        // orEmpty turns "nothing written" into an empty list. single() then fails the test unless
        // exactly one record entity was written.
        val saved = start.server.store.writtenEntities["record"].orEmpty().single()
        assertEquals(81, DataStore.intOf(saved, "id"))
        // The text typed into recordReason comes back under the entity's "info" field.
        assertEquals("Badge reprint", DataStore.stringOf(saved, "info"))
    }
}

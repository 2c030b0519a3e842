/*
 * Checks that a building's place screen gains a structure tab when the function access setting
 * enables it, and that the tab lists a room whose parent points at the building.
 */
package app.place.ui

import com.google.gson.JsonParser
import mapping.EventMapper
import model.EntityObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.SettingsManager
import start.StartHarness

/** With the structure switch on, a building's place screen has a structure tab listing the rooms inside it. */
@RunWith(RobolectricTestRunner::class)
class PlaceStructureTest {

    @Test
    fun structureTabListsThePlacesInside() = StartHarness("server-data/example").use { start ->
        start.launch()
        SettingsManager.getInstance().setRawValue("FUNCTION_ACCESS", """[{"key": "showStructureOnPlace", "enabled": true}]""")
        // The room is parsed and saved with parentId 41 and parentType building, which match the
        // id and type of the entity opened next; that ties the room to East wing.
        EntityObject(EventMapper.instance.parse("room", JsonParser.parseString(
            """{"id": 42, "name": "Cloakroom", "parentId": 41, "parentType": "building"}"""))!!).save()
        start.open("place") { entity = EntityObject.create(41, "building").apply { put("name", "East wing") } }
        val texts = start.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Structure", "Places inside", "Cloakroom")))
    }
}

/*
 * Maps JSON records through EventMapper, then reads them back through EntityStore and
 * ParamsBuilder. It builds a screen from a screen record and updates a stored place, all without a
 * harness.
 */
package store

import com.google.gson.JsonParser
import mapping.EventMapper
import model.ListItemModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import query.ParamsBuilder

class EntityStoreTest {

    @Test
    fun findsEntitiesByTypeAndIdAndBuildsScreensFromScreenRecords() {
        val mapper = EventMapper.current()
        mapper.mapEntities(listOf(JsonParser.parseString("""{"id": 9501, "name": "Hall"}""")), "place")
        // The same id 9501 is used for a place and an event, so the lookups below show that
        // entities are found by type and id together.
        mapper.mapEntities(listOf(JsonParser.parseString("""{"id": 9501, "name": "Talk"}""")), "event")
        mapper.parseEntityOutside(
            "screen",
            JsonParser.parseString(
                """{"id": 9502, "type": "auth", "template": "content", "name": "Sign in",
                    "regions": [{"name": "content", "viewComponents": [{"id": 7, "type": "map", "zoom": 3}]}]}"""
            )
        )

        assertEquals("Hall", EntityStore.find("place", 9501)?.getString("name"))
        assertEquals("Talk", ParamsBuilder().findOne("event", 9501)?.getString("name"))
        // No user has id 9501, so find gives null even though other types hold that id.
        assertNull(EntityStore.find("user", 9501))
        // Id 9599 was never mapped. findEntities leaves it out rather than failing, so only "Talk"
        // comes back.
        assertEquals(listOf("Talk"), ParamsBuilder().findEntities("event", listOf(9599, 9501)).map { it.getString("name") })

        val screen = EntityStore.findScreen(9502)!!
        assertEquals("auth", screen.type)
        assertEquals("content", screen.templateName)
        assertEquals("Sign in", screen.getString("name"))
        val map: ListItemModel = screen.findComponent("map")!!
        assertEquals(7, map.id)
        assertEquals(3, map.getInt("zoom"))
        // 9501 has no screen record, so findScreen gives null.
        assertNull(EntityStore.findScreen(9501))

        // update hands the block the realm and the stored record; the field set there is seen by
        // the next find.
        ParamsBuilder().update(EntityStore.find("place", 9501)!!) { realm, record -> record.setField(realm, "open", true) }
        assertEquals(true, EntityStore.find("place", 9501)?.getBoolean("open"))
    }
}

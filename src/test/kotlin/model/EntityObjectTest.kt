/*
 * Checks EntityObject's basic rules: typed getters fall back to defaults for missing keys and read
 * numbers from text, dates are kept as epoch seconds and read back in the system zone, equality
 * rests on type and id, and saved entities resolve relations, parents, children and references
 * until deleted.
 */
package model

import entities.ApiEvent
import entities.EntityRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

class EntityObjectTest {

    @Test
    fun fieldReadsFallBackToDefaultsAndAcceptNumericText() {
        val entity = EntityObject.create(1, EntityObject.EVENT).apply {
            put("weight", "42")
            put("isAllDayEvent", true)
            put("documents", listOf("a", "b"))
        }

        // For missing keys getString gives empty text, getInt 0 and getBoolean false; only
        // getStringOrNull gives null.
        assertEquals("", entity.getString("missing"))
        assertEquals(0, entity.getInt("missing"))
        assertFalse(entity.getBoolean("missing"))
        assertNull(entity.getStringOrNull("missing"))
        // The text 42 is read as the number 42.
        assertEquals(42, entity.getInt("weight"))
        assertTrue(entity.getBoolean("isAllDayEvent"))
        // A list value comes back from getString as JSON text.
        assertEquals("[\"a\",\"b\"]", entity.getString("documents"))
    }

    @Test
    fun datesAreEpochSecondsInTheDefaultZone() {
        // Built in the system zone with zero nanoseconds, so the value read back from epoch
        // seconds equals it exactly.
        val start = ZonedDateTime.of(2026, 12, 16, 10, 30, 0, 0, ZoneId.systemDefault())
        val entity = EntityObject().apply { put("dateStart", start.toEpochSecond()) }

        assertEquals(start, entity.getDateTime("dateStart"))
        assertTrue(entity.hasDateTime("dateStart"))
        // No dateEnd was put, so getDate gives null.
        assertNull(entity.getDate("dateEnd"))
    }

    @Test
    fun entitiesAreEqualByTypeAndId() {
        val copies = listOf(EntityObject.create(7, "event"), EntityObject.create(7, "event"), EntityObject.create(7, "user"))

        assertEquals(copies[0], copies[1])
        assertNotEquals(copies[0], copies[2])
        // Two of the three share type and id, so distinct leaves two.
        assertEquals(2, copies.distinct().size)
    }

    @Test
    fun storedEntitiesResolveRelationsChildrenAndDeletion() {
        val place = EntityObject.create(501, "place").apply { save() }
        // The room is built from an ApiEvent naming place 501 as its parent, which makes it a
        // child of that place.
        val room = EntityObject(ApiEvent().apply {
            setId(502)
            setType("place")
            parentType = "place"
            parentId = 501
        }).apply { save() }
        val event = EntityObject.create(503, "event").apply {
            // The image field holds id 501, which getEntity("image") resolves to the place below.
            put("image", 501)
            save()
        }

        // One call relates both ways: each side then finds the other through getRelated.
        event.relateTo(place)

        assertEquals(listOf(place), event.getRelated("place"))
        assertEquals(listOf(event), place.getRelated("event"))
        assertEquals(listOf(room), place.children)
        assertEquals(place, room.parent)
        assertEquals(place, event.getEntity("image"))

        // Deleting takes the place out of the registry, and the event's image reference then
        // resolves to null.
        place.delete()
        assertNull(EntityRegistry.get().find("place", 501))
        assertNull(event.getEntity("image"))
    }
}

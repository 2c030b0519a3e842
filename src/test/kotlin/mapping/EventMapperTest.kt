/*
 * Checks how EventMapper turns event JSON into an entity: a place mapped beforehand is found
 * through relationship ids, a relationship given as objects and the participants list both yield
 * users, and the parent resolves once the section is parsed. Every step goes through the same
 * current() mapper.
 */
package mapping

import com.google.gson.JsonParser
import model.EntityObject
import org.junit.Assert.assertEquals
import org.junit.Test

class EventMapperTest {

    @Test
    fun parsedEntityResolvesItsRelationsParticipantsAndParent() {
        // The place is mapped before the event so that relation id 9101 resolves to it.
        EventMapper.current().mapEntities(listOf(JsonParser.parseString("""{"id": 9101, "name": "Hall"}""")), "place")
        val json = JsonParser.parseString(
            """
            {"id": 9201, "name": "Kickoff", "parentId": 9200, "parentType": "section",
             "relationships": [
               {"entityType": "place", "relName": "service", "ids": [9101]},
               {"entityType": "user", "relName": "clients", "ids": [{"id": 9301, "name": "Ann"}]}
             ],
             "participants": [{"id": 9302, "status": "accepted"}]}
            """
        )

        val event = EntityObject(EventMapper.current().parseEntityOutside("event", json))
        // Parsed after the event, yet event.parent finds it below, so the parent is looked up when
        // read.
        EventMapper.current().parseEntityOutside("section", JsonParser.parseString("""{"id": 9200}"""))

        assertEquals("event", event.type)
        assertEquals(9201, event.id)
        assertEquals("Kickoff", event.getString("name"))
        assertEquals(listOf("Hall"), event.getRelated("place").map { it.getString("name") })
        // Participant 9302 comes before client 9301 among the event's users.
        assertEquals(listOf(9302, 9301), event.getEntities("user").map { it.id })
        assertEquals("accepted", event.participants.single().getString("status"))
        assertEquals(listOf("service", "clients"), event.relations.map { it.typeName })
        assertEquals(9200, event.parent?.id)
        // A fresh entity with the same type and id, once updated, equals the parsed one.
        assertEquals(event, EntityObject.create(9201, "event").apply { update() })
    }
}

/*
 * Groups users into sections by the names of the entity's relations that contain them. Users in no
 * relation fall under one fallback key with its own plural header. Each header label is chosen by
 * relation type and by group size.
 */
package app.event.participants

import android.graphics.Typeface
import model.EntityObject
import app.R
import app.context.screenOrAppContext
import app.sections.Section
import app.sections.SectionSource
import app.header.SectionHeader
import app.zalvero.MultiValueMap
import app.util.RoleUtils

class RelationSectionSource(
    private val entity: EntityObject
) : SectionSource {

    companion object Factory {
        /**
         * Fallback key for users found in none of the entity's relations.
         */
        private const val PARTICIPANTS_REL_TYPE = "PARTICIPANTS_REL_TYPE"
    }

    /**
     * The fallback uses a plural resource chosen by the group size. Every other type goes through
     * RoleUtils.translate with the type, the USER kind and the same size.
     */
    private fun createSectionHeader(
        relType: String,
        items: List<EntityObject>
    ): SectionHeader {
        val size = items.size

        val label = when (relType) {
            PARTICIPANTS_REL_TYPE -> {
                screenOrAppContext()
                    .resources
                    .getQuantityString(R.plurals.note_section_exhibits, size)
            }

            else -> {
                RoleUtils.translate(relType, EntityObject.USER, size)
            }
        }
        return createHeader(label)
    }
    private fun createHeader(title: String) =
        SectionHeader(title, typeface = Typeface.DEFAULT_BOLD)
    /**
     * Returns every relation type whose relatedEntities contain the participant, so a user in two
     * relations appears in two sections. The match uses the `in` check on the relation's list.
     */
    private fun getRelationTypes(
        participant: EntityObject,
    ): List<String> {
        val type = entity.relations
            .filter { participant in it.relatedEntities }
            .map { it.typeName }
        return type
            .ifEmpty { listOf(PARTICIPANTS_REL_TYPE) }
    }
    private fun groupByRelation(
        participants: List<EntityObject>
    ): Map<String, List<EntityObject>> {

        val map = MultiValueMap<String, EntityObject>()

        // Each participant is added once per relation type it belongs to. Order within a type
        // follows the input order.
        participants.forEach { p ->
            getRelationTypes(p, ).forEach { type ->
                map.add(type, p)
            }
        }
        return map
    }
    override fun buildSections(data: List<EntityObject>): List<Section> {
        val groups = groupByRelation(data)

        // Each header is built from its group's items, so the plural form reflects the final size
        // of that group.
        val byHeader = groups
            .mapKeys { (type, items) ->
                createSectionHeader(type, items)
            }

        return byHeader.map { (header, items) ->
            Section(header, items)
        }
    }
    }

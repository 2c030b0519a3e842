/*
 * Filters entities by a case-insensitive substring match against the configured SEARCH_TEXT.
 * filterEntities reads the text and a minimum length from the config and returns the list
 * unchanged when the text is too short or blank. Otherwise it keeps an entity if its unique
 * number, its name or program name, its type-specific fields, or its place names contain the text.
 * The type-specific matchers share the place and user checks, and program names are loaded once
 * from the repository on first use.
 */
package app.filter.entity

import storage.FilterConfig
import model.EntityObject
import programs.Program
import repository.EntityRepository

class EntitySearchFilter(filter: FilterConfig) : EntityFilter(filter, "substring") {
    companion object {
        /**
         * Fields searched for user-type entities and for each user attached to an event.
         */
        private val PERSON_NAME_FIELDS = listOf("surName", "oldSurName", "patronymic", "profession")
    }

    /**
     * Built on the first program-name check from every "program" entity in the repository, then
     * reused for later searches by this filter instance.
     */
    private val programs by lazy { EntityRepository.getInstance().getEntities<EntityObject>("program").map { Program(it) }  }

    private fun eventMatches(entity: EntityObject, text: String): Boolean {
        return entity.getString("info").contains(text, ignoreCase = true) ||
            entity.getString("description").contains(text, ignoreCase = true) ||
            entity.getList("user").any { userMatches(it, text) } ||
            placeMatches(entity, text)
    }

    private fun exhibitMatches(entity: EntityObject, text: String): Boolean {
        return entity.getString("info").contains(text, ignoreCase = true) ||
            relatedMatches(entity, "term", text) ||
            relatedMatches(entity, "catalog", text) ||
            placeMatches(entity, text)
    }

    private fun sectionMatches(entity: EntityObject, text: String): Boolean {
        return entity.getString("info").contains(text, ignoreCase = true)
    }

    private fun userMatches(entity: EntityObject, text: String): Boolean {
        return PERSON_NAME_FIELDS.any { field -> entity.getString(field).contains(text, ignoreCase = true) }
    }

    /**
     * Entities of any other type get no type-specific match, but the number, name and place checks
     * in filterEntities still apply to them.
     */
    private fun matchesByType(entity: EntityObject, text: String): Boolean {
        return when (entity.getType()) {
            "exhibit" -> exhibitMatches(entity, text)
            "organization" -> placeMatches(entity, text)
            "event" -> eventMatches(entity, text)
            "section" -> sectionMatches(entity, text)
            "user" -> userMatches(entity, text)
            else -> false
        }
    }

    // Searches the names of the related entities and their children, each entity counted once.
    private fun relatedMatches(entity: EntityObject, relation: String, text: String): Boolean {
        // Children come before their parent, and the same generatedId keeps only its first
        // occurrence; e.g. related items [A with child B, B] give B, A.
        return entity.getList(relation).asSequence()
            .flatMap { item -> item.children.asSequence() + item }
            .distinctBy(EntityObject::generatedId)
            .map { item -> item.getString("name") }
            .any { name -> name.contains(text, ignoreCase = true) }
    }

    private fun matchesEntity(entity: EntityObject, text: String): Boolean {
        return programMatches(entity, text) || matchesByType(entity, text)
    }

    private fun placeMatches(entity: EntityObject, text: String): Boolean {
        val names = entity.getList("place").map { it.getString("name") }
        return names.any { it.contains(text, ignoreCase = true) }
    }

    private fun uniqueNumberMatches(entity: EntityObject, text: String): Boolean {
        // uniqueNumber may be stored as an int or a string; an int 1234 becomes "1234", so "23"
        // matches, and a missing value never matches.
        val number = entity.getIntOrNull("uniqueNumber")?.toString() ?: entity.getStringOrNull("uniqueNumber")
        return number?.let { it.contains(text, ignoreCase = true) } ?: false
    }

    private fun programMatches(entity: EntityObject, text: String): Boolean {
        if (entity.getString("name").contains(text, ignoreCase = true)) return true
        // Matches the program whose id equals the entity's number; no such program, or a null
        // name, gives no match.
        return programs.firstOrNull { it.id == entity.getNumber() }?.name?.let {
            it.contains(text, ignoreCase = true)
        } ?: false
    }

    override fun filterEntities(entities: List<EntityObject>): List<EntityObject> {
        val searchText = getString("SEARCH_TEXT")
        val minLength = getInt("minTextLength")
        // An empty text is blank, so it also returns everything; with minTextLength 3, "ab"
        // returns the list unfiltered.
        if (searchText.length < minLength || searchText.isBlank()) {
            return entities
        }

        // The checks short-circuit, so the program list is only loaded once an entity's number
        // fails to match.
        return entities.filter { entity ->
            uniqueNumberMatches(entity, searchText) ||
                matchesEntity(entity, searchText) ||
                placeMatches(entity, searchText)
        }
    }
}

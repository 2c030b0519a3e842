package dates

import filter.FilterItem
import model.ViewComponent

object DateRegionFactory {

    /**
     * A date changer over the events. With a section id its dates come only from events related
     * to that section, whose entity type is [sectionType] ("section" when null); without one, from
     * all events.
     */
    fun create(sectionId: Int?, sectionType: String?): ViewComponent =
        ViewComponent().apply {
            type = "date_changer"
            val events = FilterItem.Builder().kind("content").entityType("event")
            if (sectionId != null) {
                val relatedType = sectionType ?: "section"
                put("PARAM_SECTION_ID", sectionId)
                put("PARAM_SECTION_TYPE", relatedType)
                events.child(
                    FilterItem.Builder()
                        .kind("relationship")
                        .ids(listOf(sectionId))
                        .param("entityType", relatedType)
                        .build()
                )
            }
            filter = events.build()
        }
}

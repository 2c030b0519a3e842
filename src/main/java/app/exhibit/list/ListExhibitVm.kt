/*
 * A snapshot of what an exhibit row displays, built by create from an event entity. Being a data
 * class, two instances are equal when all four fields match, and ExhibitListItem relies on this
 * for its own equality.
 */
package app.exhibit.list

import app.calendar4.EventDelegate
import features.FeatureFlags
import events.EventWrapper
import app.events.items.EventTagBinder
import app.events.items.EventTagBinder.TagGroups
import app.core.UserTagManager

data class ListExhibitVm(
    val name: String,
    val tags: TagGroups?,
    val placeName: String,
    val favorite: Boolean
) {
    companion object {
        fun create(event: EventWrapper): ListExhibitVm {
            val entity = event.entity
            // Read on each create call; when the flag is off, tags stay null and the row hides its
            // tag layout.
            val showTags = FeatureFlags.isEnabled("showCategoryOnExhibitionCell")
            return ListExhibitVm(
                name = entity.getString("name"),
                tags = if(showTags) EventTagBinder.createTags(entity) else null,
                placeName = EventDelegate.formatChainText(entity),
                favorite = UserTagManager.current().isBookmarked(event.entity)
            )
        }
    }
}

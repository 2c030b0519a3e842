package details

import items.ContentItem
import model.ScreenComponent

/** The full-screen page of one content item. */
object ContentItemScreen {

    /** A screen of the item entity's type holding the entity, titled with its name. */
    fun create(item: ContentItem): ScreenComponent =
        ScreenComponent("content_fullscreen").apply {
            type = item.entity.type
            entity = item.entity
            put("title", item.title)
        }
}

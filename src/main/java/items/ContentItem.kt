package items

import model.EntityObject

/** One entity of a content list, opened on its own screen. */
class ContentItem(val entity: EntityObject) {

    val title: String
        get() = entity.getString("name")
}

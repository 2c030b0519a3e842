/*
 * Wraps a link entity, exposing its url and printing as its name.
 */
package app.media2

import model.EntityObject

class LinkItem(entity: EntityObject) : MediaItem<LinkItem>(entity,::LinkItem) {
    val url by lazy {
        entity.getString("url")
    }

    override fun toString(): String {
        return name
    }
}

package tagging

import model.EntityObject

/** A linked chip of an event screen: the entity [key] it opens, shown as [title]. */
data class Tag(val key: EntityObject, val title: String)

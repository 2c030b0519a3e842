package app.tree

import model.EntityObject

/** Whether the entity is marked as hidden ("isHidden"), so trees leave it out. */
internal fun EntityObject.isHidden(): Boolean = getBoolean("isHidden")

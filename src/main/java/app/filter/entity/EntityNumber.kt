package app.filter.entity

import model.EntityObject

/** The entity's "number" field; 0 when it has none. */
internal fun EntityObject.getNumber(): Int = getInt("number")

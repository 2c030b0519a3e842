package app.item

import model.EntityObject

/** The list entry that filter matchers test: a stored entity. */
typealias Item = EntityObject

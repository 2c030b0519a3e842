package entity

import model.EntityObject

/** An education institution: an entity of type `education`. */
typealias Institution = EntityObject

package entitydata

import model.EntityObject

/** The entity a list row is built for. */
class EntityData(val entity: EntityObject)

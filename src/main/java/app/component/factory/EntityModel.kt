package app.component.factory

import model.EntityObject

/** The entity a section entry stands for: the stored entity whose id is in its "model" field, or null. */
val EntityObject.model: EntityObject?
    get() = getEntity("model")

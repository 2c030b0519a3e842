package presenter.factory

import model.EntityObject

/** The entity's field set, which answers hasKey for the entity's own fields. */
internal val EntityObject.fields: EntityObject
    get() = this

package items

import model.EntityObject

/** One list entry: the entity a row shows. */
data class ItemHolder(val entity: EntityObject)

package transform

import model.EntityObject

/**
 * Adjusts each page of entities before a paged source hands it to the list; the base keeps the
 * page as it is.
 */
open class EntityTransformer {

    open fun transform(entities: List<EntityObject>): List<EntityObject> = entities
}

/*
 * Top-level wrappers for the entity's event-tag check and tag-flag setter.
 */
package app.events

import model.EntityObject

fun hasEventTag(entity: EntityObject): Boolean = entity.hasEventTag()

fun setTagFlag(entity: EntityObject, selected: Boolean) {
    entity.setTagFlag(selected)
}

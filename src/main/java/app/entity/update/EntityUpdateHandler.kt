/*
 * Decides how an instance content diff affects the one entity the handler was built with: REMOVE
 * when DiffChecker reports the entity removed, and UPDATE in every other case.
 */
package app.entity.update

import app.component2.ComponentOwner
import updates.DiffChecker
import updates.UpdateAction
import updates.UpdateHandlerBase
import instance.diff.InstanceContentDiff
import model.EntityObject

open class EntityUpdateHandler(private val entity: EntityObject, component: ComponentOwner) : UpdateHandlerBase<ComponentOwner>(component) {

    override fun resolveUpdate(diff: InstanceContentDiff): UpdateAction {
        val checker = DiffChecker
        return if (checker.isRemoved(entity, diff)) {
            UpdateAction.REMOVE
        } else if (checker.isUpdated(entity, diff)) {
            UpdateAction.UPDATE
        } else {
            UpdateAction.UPDATE
        }
    }

    /**
     * The output reads as "[entity = <title>, <type>]".
     */
    override fun toString(): String {
        return "[entity = " + entity.getTitle() + ", " + entity.getType() + "]"
    }
}

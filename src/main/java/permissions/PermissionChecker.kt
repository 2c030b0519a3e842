package permissions

import model.EntityObject

/** Permissions an entity grants the user, kept as boolean fields of the entity (e.g. "canAddImageToGallery"). */
object PermissionChecker {

    /** Whether [entity] grants [permission]; a missing field grants nothing. */
    fun isAllowed(entity: EntityObject?, permission: String): Boolean = entity?.getBoolean(permission) ?: false
}

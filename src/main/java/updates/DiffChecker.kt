package updates

import app.zalvero.id
import app.zalvero.type
import com.google.gson.JsonObject
import instance.diff.InstanceContentDiff
import model.EntityObject

/** Finds an entity among the items of a content diff, by id and type. */
object DiffChecker {

    fun isRemoved(entity: EntityObject, diff: InstanceContentDiff): Boolean =
        diff.toDelete.any { it.matches(entity) }

    fun isUpdated(entity: EntityObject, diff: InstanceContentDiff): Boolean =
        diff.toUpdate.any { it.matches(entity) }

    private fun JsonObject.matches(entity: EntityObject): Boolean =
        id == entity.id && type == entity.type
}

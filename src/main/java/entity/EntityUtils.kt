package entity

import model.EntityObject

object EntityUtils {

    /** True when the entity's boolean field [flag] is set; a missing entity or field is false. */
    fun hasFlag(entity: EntityObject?, flag: String): Boolean = entity?.getBoolean(flag) ?: false
}

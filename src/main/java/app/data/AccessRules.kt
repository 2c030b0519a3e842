package app.data

import access.Operator
import app.core.UserSessionManager
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import model.EntityObject

/**
 * Which entities the signed-in user may see, from each entity's "access" list of
 * {operator, ids, isGroup} rules (ids are user ids, or group ids when isGroup is true).
 * An entity without rules is open to all; otherwise a rule must name the user, and none
 * that names the user may be "hide".
 */
object AccessRules {

    fun accessible(entities: List<EntityObject>): List<EntityObject> {
        val session = UserSessionManager.getInstance()
        val userId = session.getUserId()
        val groups = session.groups
        return entities.filter { isAccessible(it, userId, groups) }
    }

    private fun isAccessible(entity: EntityObject, userId: Int, groups: List<Int>): Boolean {
        val rules = entity.getValue("access") as? JsonArray ?: return true
        val applying = rules.mapNotNull { it as? JsonObject }.filter { rule ->
            val ids = rule.getAsJsonArray("ids")?.mapNotNull { id -> id.takeIf { it.isJsonPrimitive }?.asInt }.orEmpty()
            val isGroup = rule.get("isGroup")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false
            if (isGroup) ids.any { it in groups } else userId in ids
        }
        if (rules.size() == 0) return true
        val hidden = applying.any { it.get("operator")?.takeIf { op -> op.isJsonPrimitive }?.asString == Operator.HIDE.value }
        return applying.isNotEmpty() && !hidden
    }
}

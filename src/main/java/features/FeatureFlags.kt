package features

import access.Operator
import model.EntityObject
import settings.SettingsManager

/**
 * Server-side function switches, read from the current SettingsManager's function-access list.
 * A function the server does not list is off.
 */
object FeatureFlags {

    fun isEnabled(name: String): Boolean =
        SettingsManager.getInstance().getFunctionAccessMap()[name]?.enabled ?: false

    fun isOn(name: String): Boolean = isEnabled(name)

    fun isActive(name: String): Boolean = isEnabled(name)

    fun isFeatureEnabled(name: String): Boolean = isEnabled(name)

    /** Whether [flags], an entity's own flag list, holds [name]. */
    fun isFlagSet(flags: List<String>, name: String): Boolean = name in flags

    /**
     * On for the entity [id] when the function is on and lists no ids, or lists [id].
     */
    fun isEnabled(id: Int, name: String): Boolean =
        SettingsManager.getInstance().getFunctionAccessMap()[name]?.isEnabledFor(id) ?: false

    fun isEnabledFor(id: Int, name: String): Boolean = isEnabled(id, name)

    fun isEnabledFor(entity: EntityObject, name: String): Boolean = isEnabled(entity.id, name)

    /** Whether questions may be asked about [entity] (the "question" function). */
    fun isQuestionEnabled(entity: EntityObject): Boolean = isEnabled(entity.id, "question")

    /**
     * Whether the function that grants [operator] rights (e.g. moderating any user's schedule) is
     * on; the server's switch carries the level, so this is [isEnabled] of [name].
     */
    @Suppress("UNUSED_PARAMETER")
    fun isAllowed(name: String, operator: Operator): Boolean = isEnabled(name)

    fun hasPermission(name: String, operator: Operator): Boolean = isAllowed(name, operator)
}

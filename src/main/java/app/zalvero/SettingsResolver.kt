package app.zalvero

import roles.SettingsRole
import settings.SettingsManager

/**
 *
 * SettingsResolver is a singleton object responsible for resolving display values from multiple sources.
 * It uses provided identifiers to look up function entries, roles, user relation types and defaults
 * based on entity type and value variant.
 *
 */
object SettingsResolver {

    /**
     *
     * Resolves the value for a user identifier.
     *
     * @param userId - the identifier of the user
     * @param valueVariantType - the variant of the value to resolve
     * @return the resolved value, the identifier itself, or the default value for "user"
     *
     */
    fun resolveUserValue(userId: String? = null, valueVariantType: Int = 1): String? {
        // Roles are checked before function entries here. The default applies only when userId is
        // null, because any non-null id, even a blank one, is returned itself.
        return resolveUserRolesValue(userId)
            ?: lookupEntryValue(userId, valueVariantType)
            ?: lookupUserRelTypeValue(userId)
            ?: userId
            ?: DefaultSettings.defaultTitle("user", valueVariantType)
    }

    /**
     *
     * Resolves the value for an entity by its identifier, entity type and value variant.
     *
     * @param entityId - the identifier of the entity
     * @param entityTypeValue - the type of entity to resolve value for
     * @param valueVariantType - the variant of the value to resolve
     * @return the resolved value, the non-blank identifier itself, or the default value for the entity type
     *
     */
    fun resolveEntityValue(entityId: String?, entityTypeValue: String, valueVariantType: Int): String? {
        // Entities check function entries before roles. The type's fallback title comes before
        // relation types, so whenever findTitle returns a value, a relation type title is never
        // reached.
        return lookupEntryValue(entityId, valueVariantType)
            ?: resolveUserRolesValue(entityId)
            ?: resolveFallback(entityTypeValue, valueVariantType)
            ?: lookupUserRelTypeValue(entityId)
            ?: entityId.takeUnless { it.isNullOrBlank() }
            ?: DefaultSettings.defaultTitle(entityTypeValue, valueVariantType)
    }

    /**
     *
     * Resolves the function entry value for a given key and value variant.
     *
     * @param resolveValue - the key to look up
     * @param valueModifierType - the variant of the value (1 selects the singular form)
     * @return the value if found or null
     *
     */
    private fun lookupEntryValue(resolveValue: String?, valueModifierType: Int): String? {
        val entry = SettingsManager.getInstance().findFunction(resolveValue)
        // Only 1 selects the singular title; every other value, including 0 or negatives, selects
        // the plural.
        return when (valueModifierType) {
            1 -> entry?.singularTitle
            else -> entry?.pluralTitle
        }
    }

    /**
     *
     * Looks up a user relation type by key and returns its value or null.
     *
     * @param resolveValue - the key to look up
     * @return the value if found or null
     *
     */
    private fun lookupUserRelTypeValue(resolveValue: String?): String? {
        // If several relation types share an id, the first one in the list wins.
        return SettingsManager.getInstance().userRelTypes.firstOrNull { relType ->
            relType.id == resolveValue
        }?.title
    }

    /**
     *
     * Checks for a role by key and returns its value or null.
     *
     * @param resolveValue - the key to look up
     * @return the role value or null
     *
     */
    private fun resolveUserRolesValue(resolveValue: String?): String? {
        // If several roles share an id, the first one in the list wins.
        return SettingsManager.getInstance().roles.firstOrNull { role ->
            role.id.toString() == resolveValue
        }?.title
    }

    /**
     *
     * Provides a value from the defaults based on entity type and value variant.
     *
     * @param entityTypeValue - the type of the entity
     * @param valueModifierType - the variant of the value
     * @return resolved value or null
     *
     */
    private fun resolveFallback(entityTypeValue: String, valueModifierType: Int): String? {
        return DefaultSettings.findTitle(entityTypeValue, valueModifierType)
    }

    /**
     *
     * Resolves the value for a SettingsRole.
     *
     * @param settingsRole - the role to resolve the value for
     * @param valueVariantType - the variant of the value to resolve, defaults to 1
     * @return the function entry value, the user relation type value, or the role's own value
     *
     */
    fun resolveRoleValue(settingsRole: SettingsRole, valueVariantType: Int = 1): String? {
        // Roles are not consulted here; the role's own title is the last resort and may be null.
        val id = settingsRole.id.toString()
        val entryValue = lookupEntryValue(id, valueVariantType)
        if (entryValue != null) return entryValue
        val userRelTypeValue = lookupUserRelTypeValue(id)
        if (userRelTypeValue != null) return userRelTypeValue
        return settingsRole.title
    }
}

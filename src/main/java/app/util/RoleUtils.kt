package app.util

import app.zalvero.userRelTypes
import model.EntityObject
import settings.SettingsManager

object RoleUtils {

    /**
     * The label of relation type [relType] for entities of [entityType]: for users, the title the
     * settings' user relation types give it; otherwise, or when they give none, the type itself.
     * [count] is the number of entities the label heads; the settings give one form for all.
     */
    @Suppress("UNUSED_PARAMETER")
    fun translate(relType: String, entityType: String, count: Int): String {
        if (entityType != EntityObject.USER) return relType
        return SettingsManager.getInstance().userRelTypes
            .firstOrNull { it.id == relType }
            ?.title
            ?.takeIf { it.isNotBlank() }
            ?: relType
    }
}

package app.zalvero

import com.google.gson.JsonElement
import config.LegacySetting
import roles.SettingsRole
import settings.SettingsManager
import update.SettingValue

internal val SettingsManager.roles: List<SettingsRole>
    get() = getRoles()

internal val SettingsManager.userRelTypes: List<UserRelType>
    get() = getUserRelTypes().map(::UserRelType)

/** The display labels for [functionId]; null for a null id or when none are set. */
internal fun SettingsManager.findFunction(functionId: String?): SettingValue? =
    functionId?.let { findFunction(it) }

/** A user relation type of the settings, read from its "id" and "title" fields. */
internal class UserRelType(setting: LegacySetting) {
    val id: String? = setting["id"].asText()
    val title: String? = setting["title"].asText()

    private fun JsonElement?.asText(): String? =
        this?.takeIf { it.isJsonPrimitive }?.asString
}

package app.translation.tabs

import app.ticket.Broadcast
import settings.SettingsManager

/** The key a broadcast's analytics records are filed under: its type and id. */
internal val Broadcast.uniqueId: String
    get() = "broadcast_${entity.id}"

/** The broadcast's flags, as the server lists them. */
internal val Broadcast.featureFlags: List<String>
    get() = flagList

/** Whether the broadcast's entity is of [type]. */
internal fun Broadcast.hasType(type: String): Boolean = entity.hasType(type)

internal val SettingsManager.isFireModuleEnabled2: Boolean
    get() = isFireModuleEnabled

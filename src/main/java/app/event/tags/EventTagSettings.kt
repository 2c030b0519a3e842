package app.event.tags

import settings.SettingsManager

/** Whether a place chip opens the sessions held at the place; the setting's older name. */
val SettingsManager.forceToSessionOnPlace2: Boolean
    get() = forceToSessionOnPlace

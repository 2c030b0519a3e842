package app.events.items

import config.UserPointsSettings
import settings.SettingsManager

/** The points settings: categories and their labels. */
internal val SettingsManager.userPoints: UserPointsSettings
    get() = getUserPoints()

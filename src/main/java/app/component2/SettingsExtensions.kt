package app.component2

import settings.SettingsManager

val SettingsManager.isNoteModeEnabled2: Boolean
    get() = isNoteModeEnabled

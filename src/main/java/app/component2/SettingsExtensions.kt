/*
 * Aliases under the "2" names for two SettingsManager flags.
 */
package app.component2

import settings.SettingsManager

val SettingsManager.isNoteModeEnabled2: Boolean
    get() = isNoteModeEnabled

val SettingsManager.isNeedAuthOnStart2: Boolean
    get() = isNeedAuthOnStart

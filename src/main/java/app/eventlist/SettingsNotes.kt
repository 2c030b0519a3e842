package app.eventlist

import settings.SettingsManager

/** Whether notes are on for this app instance (the note mode setting). */
fun SettingsManager.isNotesEnabled(): Boolean = isNoteModeEnabled

package app.eventlist

import settings.SettingsManager

/** How many hours the timeline filter spans when it opens at the current hour. */
internal fun SettingsManager.getTimelineHours(): Int = currentTimeFilterTimeStep

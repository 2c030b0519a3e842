package dialog

import settings.SettingsManager
import update.RatingLabels

/** The star labels from the settings, or null when the settings hold none. */
val SettingsManager.ratingLabels: RatingLabels?
    get() = getRatingLabels()

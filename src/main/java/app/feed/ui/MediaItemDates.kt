package app.feed.ui

import app.media2.MediaItem
import org.threeten.bp.LocalDate

/** The day of the item's date, for sorting media by date. */
internal val MediaItem<*>.localDate: LocalDate
    get() = date.toLocalDate()

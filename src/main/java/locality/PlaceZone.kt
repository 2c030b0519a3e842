package locality

import app.data.Place
import org.threeten.bp.DateTimeException
import org.threeten.bp.ZoneId

/** The place's time zone ("timezone", such as "Europe/Berlin"), or null when it has none or an unknown one. */
val Place.zoneId: ZoneId?
    get() {
        val id = getStringOrNull("timezone")?.takeIf { it.isNotBlank() } ?: return null
        return try {
            ZoneId.of(id)
        } catch (e: DateTimeException) {
            null
        }
    }

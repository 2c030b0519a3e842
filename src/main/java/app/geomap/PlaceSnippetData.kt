package app.geomap

import app.data.Place
import app.places.Phone
import app.ticket.PhoneItem
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** The place's "phones", each a number with its label. */
val Place.phones: List<Phone>
    get() = PhoneItem.fromEntity(this).map { Phone(it.number(), it.label()) }

/**
 * The place's "openingHours": entries {"day": "monday", "calendarDay", "startTime": "09:00",
 * "endTime": "18:00"}, no start time meaning a day off. Days with the same hours share one
 * schedule, in weekday order.
 */
val Place.openingHours: List<OpeningHoursSchedule>
    get() {
        val entries = (getValue("openingHours") as? JsonArray)
            ?.mapNotNull { it.takeIf { e -> e.isJsonObject }?.asJsonObject?.let(::readHours) }
            .orEmpty()
        val byDay = entries.groupBy { it.day }
        val days = byDay.keys.sortedBy { day -> byDay.getValue(day).map { it.hours }.min() }
        // Days whose hours are the same, keyed by those hours, in the order of their first day.
        val groups = LinkedHashMap<List<Pair<String?, String?>>, MutableList<OpeningHours>>()
        for (day in days) {
            val dayEntries = byDay.getValue(day).sortedBy { it.hours }
            groups.getOrPut(dayEntries.map { it.startTime to it.endTime }) { ArrayList() }
                .addAll(dayEntries.map { it.hours })
        }
        return groups.values.map { OpeningHoursSchedule(it.sorted()) }
    }

private class HoursEntry(val day: String, val startTime: String?, val endTime: String?, val hours: OpeningHours)

private fun readHours(json: JsonObject): HoursEntry? {
    val day = json.text("day")?.lowercase() ?: return null
    val startTime = json.text("startTime")
    val endTime = json.text("endTime")
    val calendarDay = json.get("calendarDay")?.takeIf { it.isJsonPrimitive }?.asInt ?: 0
    return HoursEntry(day, startTime, endTime, OpeningHours(day, calendarDay, startTime, endTime))
}

private fun JsonObject.text(key: String): String? =
    get(key)?.takeIf { it.isJsonPrimitive }?.asString?.takeIf { it.isNotBlank() }

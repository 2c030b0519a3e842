/*
 * Builds a one-line summary of opening hours from a list kept in the given order. If every entry
 * has the same day, the summary is that day's name followed by each entry's hours. If the days are
 * adjacent in list order, it shows a first-to-last range with only the last entry's hours.
 * Otherwise it lists every day name, followed by the last entry's hours.
 */
package app.geomap

import android.content.Context

class OpeningHoursSchedule(
    initial: List<OpeningHours>
) {

    private val hours = ArrayList<OpeningHours>().apply {
        addAll(initial)
    }

    private fun hasSingleUniqueDay(): Boolean {
        return countUniqueDays() == 1
    }

    /**
     * Counts distinct day names; only the size of the collected list is used.
     */
    private fun countUniqueDays(): Int {
        val seenUniqueDaysSet = HashSet<String>()
        val uniqueDayOpeningHours = ArrayList<OpeningHours>()
        for (openingHours in hours) {
            if (seenUniqueDaysSet.add(openingHours.getDay())) {
                uniqueDayOpeningHours.add(openingHours)
            }
        }
        return uniqueDayOpeningHours.size
    }

    /**
     * Checks neighbours in list order without sorting: monday, tuesday, wednesday passes, but
     * wednesday, monday, tuesday does not. A list with zero or one entry counts as consecutive.
     */
    private fun areConsecutive(): Boolean {
        for (i in 0 until hours.size - 1) {
            val current = hours[i]
            val next = hours[i + 1]
            if (!current.isAdjacentTo(next)) {
                return false
            }
        }
        return true
    }

    /**
     * Expects at least one entry, because with none first() throws NoSuchElementException. For
     * example, two monday entries give the day name followed by each interval on its own line.
     */
    fun describe(ctx: Context): String {
        return if (hasSingleUniqueDay()) {
            hours.first().getDisplayName() +
                    " " +
                    hours.joinToString("\n") { it.formatHours(ctx) }
        } else if(areConsecutive()){
            val first = hours.first()
            val last = hours.last()
            "${first.getDisplayName()} - ${last.getDisplayName()} ${last.formatHours(ctx)}"
        } else {
            val openingHoursDays = hours.map { it.getDisplayName() }
            "${openingHoursDays.joinToString(",")} - ${hours.last().formatHours(ctx)}"
        }
    }
}

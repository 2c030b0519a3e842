/*
 * Decides whether events held as EntityObject records occur on a date, fall inside a TicketRange
 * or overlap other events, and collects the dates they cover. Each public check first asks the
 * event's recurrence tickets from getTickets(), and falls back to the plain dateStart and dateEnd
 * fields only when that yields null. overlapsAny picks a date-only, date-time or ticket comparison
 * for each pair based on all-day flags and end dates. isOccurringOn, inRange and occurrenceDatesOf
 * only forward to isOnDate, isInRange and collectDates.
 */
package app.events.filter

import model.EntityObject
import app.ticket.Ticket
import app.ticket.TicketRange
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime

public object EventDateFilter {

    // When only one of the two events has an end date, checks whether the other one starts within that span.
    private fun overlapsByDate(tn: EntityObject, n: EntityObject): Boolean {
        // Example: tn spans the 3rd to the 5th with no time part, and n starts on the 4th, so this
        // returns true; the end day itself counts as overlapping.
        val (tnStart: LocalDate, tnEnd: LocalDate, nStart: LocalDate) = if (tn.has("dateEnd") && !n.has("dateEnd"))
            Triple(tn.getLocalDateTime("dateStart").toLocalDate(), tn.getLocalDateTime("dateEnd").toLocalDate(), n.getLocalDateTime("dateStart").toLocalDate())
        else if (n.has("dateEnd") && !tn.has("dateEnd"))
            Triple(n.getLocalDateTime("dateStart").toLocalDate(), n.getLocalDateTime("dateEnd").toLocalDate(), tn.getLocalDateTime("dateStart").toLocalDate())
        else
            return tn.getLocalDateTime("dateStart").toLocalDate() == n.getLocalDateTime("dateStart").toLocalDate()

        return (
            nStart == tnStart
            || nStart == tnEnd
            || (nStart.isAfter(tnStart) && nStart.isBefore(tnEnd))
        )
    }


    /**
     * Same rule as overlapsByDate but on full date-times, so two events on one day with different
     * start times match only if one start lies within the other's span.
     */
    private fun overlapsByDateTime(tn: EntityObject, n: EntityObject): Boolean {
        val (tnStart: LocalDateTime, tnEnd: LocalDateTime, nStart: LocalDateTime) = if (tn.has("dateEnd") && !n.has("dateEnd"))
            Triple(tn.getLocalDateTime("dateStart"), tn.getLocalDateTime("dateEnd"), n.getLocalDateTime("dateStart"))
        else if (n.has("dateEnd") && !tn.has("dateEnd"))
            Triple(n.getLocalDateTime("dateStart"), n.getLocalDateTime("dateEnd"), tn.getLocalDateTime("dateStart"))
        else
            return tn.getLocalDateTime("dateStart") == n.getLocalDateTime("dateStart")

        return (
            nStart == tnStart
            || nStart == tnEnd
            || (nStart.isAfter(tnStart) && nStart.isBefore(tnEnd))
        )
    }

    private fun rangeMatches(n: EntityObject, tn: TicketRange): Boolean {
        // Wraps the event itself in a TicketRange and matches it against the requested range; used
        // only when the event has no tickets.
        return TicketRange(n).matches(tn)
    }

    private fun recurrenceInRange(n: EntityObject, tn: TicketRange): Boolean? {
        // Null when the event has no tickets, which makes isInRange fall back to rangeMatches.
        return n.getTickets()?.inRange(tn)
    }

    // All dates of the event: taken from its recurrence if present, else every day from start to the inclusive end.
    private fun eventDates(event: EntityObject): List<LocalDate> {
        return event.getTickets()?.flatMap { ticket -> ticket.dates() } ?: run {
            // "date" is preferred over "dateStart"; an event with neither contributes no dates.
            val start = event.getTimestampOrNull("date")?.toLocalDate()
                ?: event.getTimestampOrNull("dateStart")?.toLocalDate()
                ?: return emptyList()
            val end = event.getTimestampOrNull("dateEnd")?.toLocalDate()
            if (end != null) {
                val dates = mutableListOf(start)
                var iter = start
                // Example: start on the 1st and end on the 3rd gives the 1st, 2nd and 3rd; an end
                // before the start leaves only the start day.
                while (iter < end) {
                    iter = iter.plusDays(1)
                    dates.add(iter)
                }
                dates
            } else {
                listOf(start)
            }
        }
    }

    private fun sameTicket(tn: EntityObject, n: EntityObject): Boolean {
        return Ticket(tn).matches(Ticket(n))
    }

    private fun recurrencesMatch(tn: EntityObject, n: EntityObject): Boolean? {
        // Null unless both events carry tickets, so overlapsAny then compares their date fields
        // instead.
        val tntg = tn.getTickets() ?: return null
        val ng = n.getTickets() ?: return null
        return tntg.sameRecurrence(ng)
    }

    private fun anyAllDay(tn: EntityObject, n: EntityObject): Boolean {
        // A missing flag counts as not all-day.
        return listOf(tn, n).any { e -> e.getBoolean("isAllDayEvent", false) }
    }

    private fun anyWithoutEnd(tn: EntityObject, n: EntityObject): Boolean {
        return listOf(tn, n).any { e -> !e.has("dateEnd") }
    }

    fun occursOn(event: EntityObject, date: LocalDate): Boolean {
        val dstart: LocalDateTime = event.getLocalDateTime("dateStart")
        val dend: LocalDateTime? = event.getDateTimeOrNull("dateEnd")
        val startDate = dstart.toLocalDate()
        // Date d counts while midnight of d is still before dend. Example: start on the 1st at
        // 10:00 and end on the 3rd at 00:00 matches the 1st and 2nd but not the 3rd, while an end
        // on the 3rd at 09:00 also matches the 3rd.
        return if (dend == null) date == startDate
        else date >= startDate && LocalDateTime.of(date, LocalTime.MIDNIGHT) < dend
    }

    fun recurrenceOccursOn(event: EntityObject, date: LocalDate): Boolean? {
        // Null when the event has no tickets, so isOnDate uses occursOn.
        return event.getTickets()?.occursOn(date)
    }

    // Distinct dates of all events, in ascending order.
    fun collectDates(events: List<EntityObject>): List<LocalDate> {
        return events.flatMap { event -> eventDates(event) }.distinct().sorted()
    }

    // A recurrence comparison takes precedence; otherwise the events are compared by date,
    // by date and time, or as tickets, depending on all-day flags and end dates.
    fun overlapsAny(event: EntityObject, events: Collection<EntityObject>): Boolean {
        if(events.isEmpty()) return false

        for(f in events) {
            // The first candidate that matches ends the loop. Ticket comparison is reached only
            // when both events have an end date and neither is all-day.
            val matches = recurrencesMatch(event, f)
                ?: if (anyAllDay(event, f))
                    overlapsByDate(event, f)
                else if (anyWithoutEnd(event, f))
                    overlapsByDateTime(event, f)
                else
                    sameTicket(event, f)
            if(matches) return true
        }

        return false
    }

    fun isOnDate(event: EntityObject, date: LocalDate): Boolean {
        return recurrenceOccursOn(event, date) ?: occursOn(event, date)
    }

    /**
     * Alias kept alongside isOnDate with identical results.
     */
    fun isOccurringOn(event: EntityObject, date: LocalDate): Boolean = isOnDate(event, date)

    fun inRange(event: EntityObject, dateRange: TicketRange): Boolean = isInRange(event, dateRange)

    fun occurrenceDatesOf(events: List<EntityObject>): List<LocalDate> = collectDates(events)

    fun isInRange(event: EntityObject, dateRange: TicketRange): Boolean {
        return recurrenceInRange(event, dateRange) ?: rangeMatches(event, dateRange)
    }

}

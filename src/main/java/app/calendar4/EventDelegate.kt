/*
 * Derives the time texts, expiry and running state of a calendar event entity, and offers shared
 * formatting and view helpers. Start and end come from the entity's date ranges when it has them,
 * and otherwise from its dateStart and dateEnd values; every check compares them against the
 * current clock. When the owning component has a date_equal filter active, the time shown comes
 * from the range that covers that filter's date. The companion holds formatters built from string
 * resources, the relative-duration builder and the text dimming used by list rows.
 */
package app.calendar4

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import app.component2.Component
import app.events.hasEventTag
import app.filter.entity.DateEqualFilter
import features.FeatureFlags
import location.LocationResolver
import model.EntityObject
import org.threeten.bp.Duration
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit
import org.threeten.bp.temporal.TemporalAccessor
import org.threeten.bp.temporal.TemporalQueries
import res.StringIds
import ui.descendants

/**
 * parentEvent defaults to the component's first date_equal filter, looked up once at construction,
 * so later filter changes do not reach an existing delegate.
 */
class EventDelegate(
    m: Component? = null,
    private val entity: EntityObject,
    private val parentEvent: DateEqualFilter? = findDateChoice(m)
) {
    /**
     * Expiry is computed on first read and then cached for the delegate's lifetime, so a delegate
     * kept past the event's end keeps reporting the value it first computed.
     */
    private val expiredLazy = lazy(this::isExpired)
    val isExpired2: Boolean
        get() = expiredLazy.value
    private val allDay = entity.getBoolean("isAllDayEvent")

    /**
     * Duration.toHours truncates, so this is true for starts up to 1 h 59 min ahead and false once
     * the start has passed.
     */
    private val isStartingSoon: Boolean
        get() {
            val now = ZonedDateTime.now()
            val startTime = start
            return startTime.isAfter(now) && Duration.between(
                now,
                startTime
            ).toHours() < 2
        }

    /**
     * Returns null unless a date filter is set and the entity has a range for its date. A range
     * within one day shows times and a longer one shows dates. A null result makes timeDisplay
     * fall back to its own cases.
     */
    private fun getEventTimeDisplay(ctx: Context): String? {
        var startTimeDisplay: String? = null
        val dateChoice = parentEvent
        if (dateChoice != null) {
            val ranges = entity.dateRanges()
            val range = ranges?.rangeFor(dateChoice.date)
            if (range != null) {
                val isSingleDay = range.isSingleDay
                val start = range.start
                val end = range.end
                val formatter = if (isSingleDay) timeFormatter2(ctx) else dateFormatter(ctx)
                startTimeDisplay =
                    ctx.getString(StringIds.event_time_format, formatter.format(start), formatter.format(end))
            }
        }
        return startTimeDisplay
    }

    /**
     * True while the event is running: for all-day events on the start day, otherwise while
     * now lies between start and end.
     */
    private val isSpanningToday: Boolean
        get() {
            val start = start
            val now = ZonedDateTime.now()

            if (allDay) {
                return start.year == now.year && start.dayOfYear == now.dayOfYear
            }

            val end = end2

            // Both comparisons are strict, so at exactly the start or the end instant the event
            // does not count as running.
            return end.isAfter(now) && now.isAfter(start)
        }


    /**
     * Expired events yield an empty string. Tagged events that are not yet running get a starts-in
     * text at any distance, and other events only when they start within two hours. trim drops the
     * trailing space when the relative text is empty.
     */
    fun getStartsInText(ctx: Context) =
        if (!isExpired2) {
            if (entity.hasEventTag() && !isSpanningToday && !isExpired2) {
                (
                    ctx.getString(StringIds.starts_in) + " " + startRelativeText(
                        ctx
                    )
                ).trim()
            } else {
                if (isStartingSoon) {
                    (
                        ctx.getString(StringIds.starts_in) + " " + startRelativeText(
                            ctx
                        )
                    ).trim()
                } else {
                    ""
                }
            }
        } else {
            ""
        }

    /**
     * Only running events that are not expired get text; a null span from TimeSpanFormatter also
     * yields an empty string.
     */
    fun getEndsInText(ctx: Context): String {
        val resources = ctx.resources
        return if (!isExpired2 && isSpanningToday) {
            val now = ZonedDateTime.now()
            val remainingTime = TimeSpanFormatter.formatRange(ctx, now, end2)
            if (remainingTime != null) {
                (resources.getString(StringIds.ends_in) + " " + remainingTime)
                    .trim()
            } else {
                ""
            }
        } else {
            ""
        }
    }

    /**
     * The last range's end, or dateEnd when the entity has no ranges or the list is empty.
     */
    val end2: ZonedDateTime
        get() = entity.dateRanges()?.lastOrNull()?.end ?: entity.getDateTime("dateEnd")

    /**
     * Preference order: the filter-date range, then the all-day label, then a start–end range when
     * dateEnd is set, and otherwise the start time alone.
     */
    fun timeDisplay(ctx: Context): String {
        val start = start
        return getEventTimeDisplay(ctx)
            ?: if (allDay) {
                ctx.getString(StringIds.entire_day)
            } else if (entity.hasParam("dateEnd")) {
                formatRange(ctx, start, end2)
            } else {
                timeFormatter2(ctx).format(start)
            }
    }

    /**
     * The first range's start, falling back to dateStart.
     */
    val start: ZonedDateTime
        get() = entity.dateRanges()?.firstOrNull()?.start ?: entity.getDateTime("dateStart")

    fun startRelativeText(ctx: Context): String = formatRelativeDuration(ctx, start)

    /**
     * All-day events expire once their start date is before today. Timed events use the end when
     * dateEnd exists and otherwise the start. Entities with neither field use the last range end,
     * and with no ranges they count as not expired.
     */
    fun isExpired(): Boolean {
        val start = start
        val now = ZonedDateTime.now()
        return if (allDay) {
            start.toLocalDate().isBefore(LocalDate.now())
            // We compare the end of the start day to the start of the current date
            // That way its only expired after the day is. Until midnight of the next day.
        } else if (entity.hasParam("dateEnd")) {
            end2.isBefore(now)
        } else if (entity.hasParam("dateStart")) {
            start.isBefore(now)
        } else {
            entity.dateRanges()?.lastOrNull()?.end?.isBefore(now) ?: false
        }
    }

    companion object {
        /**
         * Joins the location titles of the given entity with " | ". With [showParents] each part is
         * a whole chain whose non-blank titles are joined with ", ".
         */
        fun formatChainText(
            entity: EntityObject,
            showParents: Boolean = FeatureFlags.isEnabled("showParentPlaceOnEventList")
        ): String =
            if (showParents) {
                LocationResolver.chains(entity)
                    .joinToString(" | ") { chain ->
                        chain
                            .map { it.title }
                            .filterTo(ArrayList()) { !it.isBlank() }
                            .joinToString(", ")
                    }
            } else {
                LocationResolver.locations(entity).joinToString(" | ") { it.title }
            }

        /**
         * Dims or restores every TextView below root.
         */
        fun applyAlphaToTexts(dim: Boolean, root: ViewGroup) {
            setTextsAlpha(dim, root.descendants().filterIsInstance<TextView>())
        }

        fun setTextsAlpha(dim: Boolean, textViews: List<TextView>) {
            // 0.30 × 255 = 76.5, which truncates to alpha 76; full opacity is 255. withAlpha sets
            // that alpha on every colour state, so any alpha the colours had before is replaced.
            val alphaPercentage = if (dim) 0.30f else 1f

            val alphaInt = (alphaPercentage * 255).toInt()

            textViews.forEach {
                it.setTextColor(it.textColors.withAlpha(alphaInt))

            }

        }

        fun dateFormatter(ctx: Context): DateTimeFormatter {
            return DateTimeFormatter.ofPattern(ctx.getString(StringIds.normal_date_format))
        }

        /**
         * The cast accepts null, so a component without filter state or without such a filter
         * yields null.
         */
        fun findDateChoice(modelInstance: Component?): DateEqualFilter? {
            return modelInstance?.filterState()?.current()?.filters()
                ?.firstOrNull { it.isOfType("date_equal") } as DateEqualFilter?
        }

        fun formatRange(
            ctx: Context,
            start: TemporalAccessor?,
            end: TemporalAccessor?
        ): String {
            // Equal start and end, or a pair on the same day, use the time format; any other pair
            // uses the date format.
            val startDay = start?.query(TemporalQueries.localDate())
            // A range from 09:00 to 11:00 on one day shares a local date, so only times are
            // printed; a range across midnight prints dates. Two nulls count as equal, pick the
            // time format, and then print an empty string.
            val formatter = if (start == end || (startDay != null && startDay == end?.query(TemporalQueries.localDate()))) {
                timeFormatter2(ctx)
            } else {
                dateFormatter(ctx)
            }

            // With one side null, only the other side is formatted, without the range template.
            val startTimeDisplay = if (start == null && end == null) {
                ""
            } else if (end == null) {
                formatter.format(start)
            } else if (start == null) {
                formatter.format(end)
            } else {
                ctx.getString(
                    StringIds.event_time_format,
                    formatter.format(start),
                    formatter.format(end)
                )
            }
            return startTimeDisplay
        }

        fun formatRelativeDuration(ctx: Context, from: ZonedDateTime): String {
            val now = ZonedDateTime.now()
            val duration =
                TimeSpanFormatter.between(
                    now,
                    from
                )

            // HOURS.between and DAYS.between count whole units. A start 90 minutes ahead gives 1
            // hour, so hours and minutes are shown. A start 30 hours ahead gives 1 day, so days
            // and hours are shown. A past start gives a negative count and also takes the first
            // branch.
            val hours = ChronoUnit.HOURS
            val units: Iterable<ChronoUnit> = if (hours.between(
                    now,
                    from
                ) < 2
            ) {
                listOf(hours, ChronoUnit.MINUTES)
            } else if (ChronoUnit.DAYS.between(
                    now,
                    from
                ) < 2
            ) {
                listOf(ChronoUnit.DAYS, hours)
            } else {
                listOf(ChronoUnit.DAYS)
            }


            return units.map {
                // getValue throws if the span's amounts lack a chosen unit. Units whose amount is
                // zero or negative are then dropped, and units that TimeSpanFormatter cannot
                // format are skipped.
                ChronoUnitToAmount(it, duration.amounts.getValue(it).toInt())
            }.filter {
                it.amount > 0
            }.mapNotNull { TimeSpanFormatter.formatRelative(ctx, it) }.joinToString(" ")

        }

        fun timeFormatter2(ctx: Context): DateTimeFormatter {
            return DateTimeFormatter.ofPattern(ctx.getString(StringIds.normal_time_format))
        }
    }


    /**
     * One unit and its whole-number amount, as passed to TimeSpanFormatter.formatRelative.
     */
    data class ChronoUnitToAmount(
        val chronoUnit: ChronoUnit,
        val amount: Int
    )

}

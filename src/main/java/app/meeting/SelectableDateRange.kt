/*
 * Limits which days a material date picker lets the user choose, and can be saved to a Parcel. A
 * day is allowed when it lies inside the optional min and max dates and the year bounds (1900 to
 * 2100 by default), is not in disabledDays, and, if selectable days were added, is one of them.
 * The picker's range queries and setToNearestDate all read that shared state. Only
 * addSelectableDays changes it from outside.
 */
package app.meeting

import android.os.Parcel
import com.wdullaer.materialdatetimepicker.date.DateRangeLimiter
import java.util.Calendar
import java.util.HashSet
import java.util.TreeSet
import kotlin.math.abs
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.Month
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

class SelectableDateRange() : DateRangeLimiter {
    private val defaultMinYear : Int = 1900
    private val defaultMaxYear : Int = 2100
    private var minYear : Int = defaultMinYear
    private var maxYear : Int = defaultMaxYear
    /**
     * TreeSet keeps the days sorted for the first, last, ceiling and lower lookups. An empty set
     * lets every day pass isSelectable.
     */
    private var selectableDays : TreeSet<LocalDate> = TreeSet()
    private var disabledDays : HashSet<LocalDate> = HashSet()
    private var minDate : LocalDate? = null
    private var maxDate : LocalDate? = null

    companion object {
        @JvmField
        val CREATOR = SelectableDateRangeCreator()
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; any other order would
     * assign values to the wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        minYear = parcel.readInt()
        maxYear = parcel.readInt()
        minDate = parcel.readSerializable() as LocalDate?
        maxDate = parcel.readSerializable() as LocalDate?
        selectableDays = parcel.readSerializable() as TreeSet<LocalDate>
        disabledDays = parcel.readSerializable() as HashSet<LocalDate>
    }

    /**
     * Falls back to getMaxDate, that is maxDate or December 31 of maxYear, when no selectable days
     * were added.
     */
    val lastSelectableDate : LocalDate
        get()  {
            return if (!selectableDays.isEmpty()) {
                selectableDays.last();
            } else {
                getMaxDate();
            }
        }
    val firstSelectableDate : LocalDate
        get()  {
            return if (!selectableDays.isEmpty()) {
                selectableDays.first();
            } else {
                getMinDate();
            }
        }

    private fun isDisabled(date : LocalDate) : Boolean{
        return disabledDays.contains(date) || isBeforeMin(date) || isAfterMax(date);
    }

    private fun isBeforeMin(date : LocalDate) : Boolean {
        if(minDate == null)
            return  date.year < minYear;
        // Both the explicit min date and the year floor apply, so the stricter of the two decides.
        return date.isBefore(minDate!!) || date.year < minYear;
    }

    private fun isAfterMax(date : LocalDate) : Boolean {
        if(maxDate == null)
            return  date.year > maxYear;
        return date.isAfter(maxDate!!) || date.year > maxYear;
    }

    private fun isUnselectable(date : LocalDate) : Boolean{
        return isDisabled(date) || !isSelectable(date);
    }

    private fun isSelectable(date : LocalDate): Boolean {
        return selectableDays.isEmpty() || selectableDays.contains(date);
    }

    fun addSelectableDays(days : List<LocalDate>) {
        selectableDays.addAll(days);
    }

    fun getMaxDate() : LocalDate {
        return if (maxDate == null) {
            LocalDate.of(maxYear, Month.DECEMBER, 31);
        } else {
            maxDate!!;
        }
    }

    fun getMinDate() : LocalDate{
        return if (minDate == null) {
            LocalDate.of(minYear, Month.JANUARY, 1)
        } else {
            minDate!!;
        }
    }

    fun toCalendar(date : LocalDate): Calendar {
        // Converts at midnight in the system zone, so the resulting Calendar carries no time of
        // day.
        return DateTimeUtils.toGregorianCalendar(ZonedDateTime.of(date, LocalTime.of(0, 0), ZoneId.systemDefault()))
    }

    fun toLocalDate2(calendar: Calendar) : LocalDate{
        return DateTimeUtils.toZonedDateTime(calendar).toLocalDate()
    }

    /**
     * With selectable days, moves to the nearest one. For a request on June 5 with June 3 and June
     * 10 selectable, June 3 is 2 days away and June 10 is 5, so June 3 wins; equal distances go
     * forward. Because ceiling includes the day itself, a request on a selectable day returns that
     * day.
     */
    override fun setToNearestDate(calendar : Calendar) : Calendar {
        val dateToCheck = toLocalDate2(calendar);
        if (!selectableDays.isEmpty()) {
            val forwardDay = selectableDays.ceiling(dateToCheck);
            val backDay = selectableDays.lower(dateToCheck);
            var newSelection : LocalDate? = null
            if (forwardDay == null && backDay != null) {
                newSelection = backDay;
            } else if (backDay == null && forwardDay != null) {
                newSelection = forwardDay;
            }
            // Reached only when both neighbours exist, so backDay is non-null here.
            if (newSelection == null && forwardDay != null) {
                val calendarForward = toCalendar(forwardDay);
                val calendarBack = toCalendar(backDay!!);
                return if (abs(calendar.getTimeInMillis() - calendarBack.getTimeInMillis()) < abs(
                        calendarForward.getTimeInMillis() - calendar.getTimeInMillis()
                    )
                ) {
                    calendarBack;
                } else {
                    calendarForward;
                }
            }
            return toCalendar(newSelection ?: dateToCheck);
        } else {
            // Without selectable days but with disabled ones, steps outward one day at a time. It
            // starts from the request, or from the nearest bound when the request lies outside the
            // range. When both sides become enabled in the same step, the earlier day is returned.
            if (!disabledDays.isEmpty()) {
                var forward = dateToCheck;
                var backward = dateToCheck;

                if (isBeforeMin(dateToCheck)) {
                    forward = firstSelectableDate;
                }
                if (isAfterMax(dateToCheck)) {
                    backward = lastSelectableDate;
                }
                while (isDisabled(forward) && isDisabled(backward)) {
                    forward = forward.plusDays(1);
                    backward = backward.minusDays(1);
                }
                if (!isDisabled(backward)) {
                    return toCalendar(backward);
                }
                if (!isDisabled(forward)) {
                    return toCalendar(forward);
                }
            }
        }
        // Clamps requests outside the range to the min or max date. Otherwise the caller's own
        // Calendar is returned unchanged.
        if (isBeforeMin(dateToCheck)) {
            return toCalendar(getMinDate());
        }
        if (isAfterMax(dateToCheck)) {
            return toCalendar(getMaxDate());
        }
        return calendar;
    }

    override fun getEndDate() : Calendar{
        return toCalendar(lastSelectableDate)
    }

    override fun isOutOfRange(year: Int, month: Int, day: Int): Boolean {
        // The picker passes a zero-based month, hence the +1: month 0 becomes January.
        return isUnselectable(LocalDate.of(year, month + 1, day))
    }

    /**
     * With selectable days, this is the year of the last one. Otherwise it is the later of
     * maxDate's year and maxYear; getMinYear likewise takes the later of minDate's year and
     * minYear.
     */
    override fun getMaxYear(): Int {
        return if (!selectableDays.isEmpty()) {
            selectableDays.last().year
        } else if (maxDate != null) {
            if (maxDate!!.year > maxYear) {
                maxDate!!.year;
            } else {
                maxYear;
            }
        } else{
            maxYear;
        }
    }

    override fun getMinYear(): Int {
        return if (!selectableDays.isEmpty()) {
            selectableDays.first().year
        } else if (minDate != null) {
            if (minDate!!.year > minYear) {
                minDate!!.year;
            } else {
                minYear;
            }
        } else{
            minYear;
        }
    }

    override fun getStartDate(): Calendar {
        return toCalendar(firstSelectableDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(minYear)
        parcel.writeInt(maxYear)
        parcel.writeSerializable(minDate)
        parcel.writeSerializable(maxDate)
        parcel.writeSerializable(selectableDays)
        parcel.writeSerializable(disabledDays)
    }
}

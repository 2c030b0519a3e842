package recyclerviewtablayout

import org.threeten.bp.DateTimeUtils
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import java.util.Date

/** One day tab of a [DatePager]; a disabled day shows but cannot be chosen. */
data class DatePagerVm(val calendarDate: LocalDate, val isDisabled: Boolean) {

    /** The day's start in the device's zone. */
    val date: Date
        get() = DateTimeUtils.toDate(calendarDate.atStartOfDay(ZoneId.systemDefault()).toInstant())
}

package app.meeting

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDate
import java.util.TreeSet

@RunWith(RobolectricTestRunner::class)
class SelectableDateRangeTest {

    /** A range of March 2026 with the 10th and 11th disabled, as a date picker gets it back from a parcel. */
    private fun rangeWithDisabledDays(): SelectableDateRange {
        val parcel = Parcel.obtain()
        parcel.writeInt(1900)
        parcel.writeInt(2100)
        parcel.writeSerializable(LocalDate.of(2026, 3, 1))
        parcel.writeSerializable(LocalDate.of(2026, 3, 31))
        parcel.writeSerializable(TreeSet<LocalDate>())
        parcel.writeSerializable(hashSetOf(LocalDate.of(2026, 3, 10), LocalDate.of(2026, 3, 11)))
        parcel.setDataPosition(0)
        return SelectableDateRange(parcel)
    }

    @Test(timeout = 5000)
    fun aDisabledDayMovesToTheNearestEnabledDayEarlierDayFirst() {
        val range = rangeWithDisabledDays()
        fun nearest(day: Int) = range.toLocalDate2(range.setToNearestDate(range.toCalendar(LocalDate.of(2026, 3, day))))

        assertEquals(LocalDate.of(2026, 3, 9), nearest(10))
        assertEquals(LocalDate.of(2026, 3, 12), nearest(11))
    }

    /** A picker saving and restoring its state gets the range back, bounds unset as by default. */
    @Test(timeout = 5000)
    fun aRangeWithoutBoundsComesBackFromItsParcel() {
        val parcel = Parcel.obtain()
        parcel.writeParcelable(SelectableDateRange(), 0)
        parcel.setDataPosition(0)
        val range = parcel.readParcelable<SelectableDateRange>(SelectableDateRange::class.java.classLoader)!!
        assertEquals(LocalDate.of(2100, 12, 31), range.lastSelectableDate)
    }
}

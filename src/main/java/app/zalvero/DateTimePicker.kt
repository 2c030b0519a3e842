package app.zalvero

import app.meeting.SelectableDateRange
import app.ui.HostActivity
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import h30.y_2
import h30.z_2
import java.util.Calendar
import n90.e_2
import n90.f_2
import n90.g_2

/**
 * Shows date and time picker dialogs.
 */
object DateTimePicker {

    //region Date

    /**
     * Picks a date starting from [initialDateTime].
     * If [rangeLimiter] is set, only dates within it can be selected.
     */
    fun pickDate2(activity: HostActivity, initialDateTime: f_2 = f_2.g0(), rangeLimiter: SelectableDateRange? = null): y_2<e_2> {
        val initialDate = initialDateTime.toCalendarDateTime()
        // Only the date-set listener calls source, so dismissing the dialog emits nothing.
        return y_2.e { source ->
            DatePickerDialog.newInstance({ dialog: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int ->
                source.emitDate(dialog, year, monthOfYear, dayOfMonth)
            },
                    initialDate)
                    .also { dialog -> rangeLimiter?.let { dialog.setDateRangeLimiter(it) } }
                    .show(activity.supportFragmentManager, "")
        }
    }

    private fun z_2<e_2>.emitDate(dialog: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // The dialog's monthOfYear is zero-based, like Calendar's, and +1 makes it 1-based; for
        // example, 11 becomes 12.
        b(e_2.n0(year, monthOfYear + 1, dayOfMonth))
    }

    /**
     * Same month conversion as emitDate, but the date goes to a plain callback instead of source.
     */
    private fun notifyDatePicked(onDatePicked: (e_2) -> Unit, dialog: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int
    ) {
        val picked = e_2.n0(year, monthOfYear + 1, dayOfMonth)
         onDatePicked(picked)
    }

    /**
     * Shows a date picker and passes the picked date to [onDatePicked].
     * If [rangeLimiter] is set, only dates within it can be selected.
     */
    fun showDatePickerWithCallback(activity: HostActivity, initialDateTime: e_2, rangeLimiter: SelectableDateRange?, onDatePicked: (e_2) -> Unit)  {
        val initialDateTimeC = initialDateTime.toCalendar()
        // The range limit is applied only when rangeLimiter is non-null; otherwise the dialog
        // keeps its default range.
        DatePickerDialog.newInstance({ dialog: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int ->
            notifyDatePicked(onDatePicked, dialog, year, monthOfYear, dayOfMonth)
        }, initialDateTimeC)
            .also { dialog -> rangeLimiter?.let { dialog.setDateRangeLimiter(it) } }
            .show(activity.supportFragmentManager, "")
    }

    //endregion

    //region Date and time

    /**
     * Shows two dialogs, picking the date first and then the time
     */
    fun pickDateTime(activity: HostActivity, initialDateTime: f_2): y_2<f_2> = pickDate2(activity, initialDateTime)
            .n { initialDate ->
                pickTime2(activity, initialDateTime.K()).v { initialTime -> f_2.k0(initialDate, initialTime) }
            }

    //endregion

    //region Time

    /**
     * Picks a time starting from [initialTime], shown in 24-hour mode.
     */
    fun pickTime2(activity: HostActivity, initialTime: g_2): y_2<g_2> {
        // These two values become the dialog's starting hour and minute.
        val initialHour = initialTime.F()
        val initialMinute = initialTime.G()

        // The final true puts the dialog in 24-hour mode.
        return y_2.e { source ->
            TimePickerDialog.newInstance({ dialog: TimePickerDialog, hourOfDay: Int, minute: Int, second: Int ->
                source.emitTime(dialog, hourOfDay, minute, second)
            }, initialHour, initialMinute, true).show(activity.supportFragmentManager, "")
        }
    }

    private fun z_2<g_2>.emitTime(dialog: TimePickerDialog, hour: Int, minute: Int, second: Int) {
        // The second reported by the dialog is dropped; only hour and minute are passed on.
        b(g_2.Q(hour, minute))
    }

    private fun notifyTimePicked(onTimePicked: (g_2) -> Unit, dialog: TimePickerDialog, hour: Int, minute: Int, second: Int) {
        // As in emitTime, seconds are ignored and only hour and minute reach the callback.
        val picked = g_2.Q(hour, minute)
        onTimePicked(picked)
    }

    /**
     * Shows a time picker in 24-hour mode and passes the picked time to [onTimePicked].
     */
    fun showTimePicker(activity: HostActivity, initialTime: g_2, onTimePicked: (g_2) -> Unit)  {
        val initialHour = initialTime.F()
        val initialMinute = initialTime.G()

        TimePickerDialog.newInstance({ dialog: TimePickerDialog, hourOfDay: Int, minute: Int, second: Int ->
            notifyTimePicked(onTimePicked, dialog, hourOfDay, minute, second)
        }, initialHour, initialMinute, true).show(activity.supportFragmentManager, "")
    }

    //endregion

    private fun e_2.toCalendar(): Calendar = Calendar.getInstance().apply { set(d0(), a0() - 1, W()) }
    /**
     * Calendar.set takes a zero-based month, so 1 is subtracted; for example, 12 becomes 11.
     */
    private fun f_2.toCalendarDateTime(): Calendar = Calendar.getInstance()
            .apply { set(c0(), Y() - 1, S(), U(), W()) }
}

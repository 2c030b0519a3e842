package app.zalvero

import app.meeting.SelectableDateRange
import base.HostActivity
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.util.Calendar
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime

/**
 * Shows date and time picker dialogs.
 */
object DateTimePicker {

    //region Date

    /**
     * Picks a date starting from [initialDateTime].
     * If [rangeLimiter] is set, only dates within it can be selected.
     */
    fun pickDate2(activity: HostActivity, initialDateTime: LocalDateTime = LocalDateTime.now(), rangeLimiter: SelectableDateRange? = null): Single<LocalDate> {
        val initialDate = initialDateTime.toCalendarDateTime()
        // Only the date-set listener calls source, so dismissing the dialog emits nothing.
        return Single.create { source ->
            DatePickerDialog.newInstance({ dialog: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int ->
                source.emitDate(dialog, year, monthOfYear, dayOfMonth)
            },
                    initialDate)
                    .also { dialog -> rangeLimiter?.let { dialog.setDateRangeLimiter(it) } }
                    .show(activity.supportFragmentManager, "")
        }
    }

    private fun SingleEmitter<LocalDate>.emitDate(dialog: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // The dialog's monthOfYear is zero-based, like Calendar's, and +1 makes it 1-based; for
        // example, 11 becomes 12.
        onSuccess(LocalDate.of(year, monthOfYear + 1, dayOfMonth))
    }

    /**
     * Same month conversion as emitDate, but the date goes to a plain callback instead of source.
     */
    private fun notifyDatePicked(onDatePicked: (LocalDate) -> Unit, dialog: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int
    ) {
        val picked = LocalDate.of(year, monthOfYear + 1, dayOfMonth)
         onDatePicked(picked)
    }

    /**
     * Shows a date picker and passes the picked date to [onDatePicked].
     * If [rangeLimiter] is set, only dates within it can be selected.
     */
    fun showDatePickerWithCallback(activity: HostActivity, initialDateTime: LocalDate, rangeLimiter: SelectableDateRange?, onDatePicked: (LocalDate) -> Unit)  {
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
    fun pickDateTime(activity: HostActivity, initialDateTime: LocalDateTime): Single<LocalDateTime> = pickDate2(activity, initialDateTime)
            .flatMap { initialDate ->
                pickTime(activity, initialDateTime.toLocalTime()).map { initialTime -> LocalDateTime.of(initialDate, initialTime) }
            }

    //endregion

    //region Time

    /**
     * Picks a time starting from [initialTime], shown in 24-hour mode.
     */
    fun pickTime(activity: HostActivity, initialTime: LocalTime): Single<LocalTime> {
        // These two values become the dialog's starting hour and minute.
        val initialHour = initialTime.getHour()
        val initialMinute = initialTime.getMinute()

        // The final true puts the dialog in 24-hour mode.
        return Single.create { source ->
            TimePickerDialog.newInstance({ dialog: TimePickerDialog, hourOfDay: Int, minute: Int, second: Int ->
                source.emitTime(dialog, hourOfDay, minute, second)
            }, initialHour, initialMinute, true).show(activity.supportFragmentManager, "")
        }
    }

    private fun SingleEmitter<LocalTime>.emitTime(dialog: TimePickerDialog, hour: Int, minute: Int, second: Int) {
        // The second reported by the dialog is dropped; only hour and minute are passed on.
        onSuccess(LocalTime.of(hour, minute))
    }

    private fun notifyTimePicked(onTimePicked: (LocalTime) -> Unit, dialog: TimePickerDialog, hour: Int, minute: Int, second: Int) {
        // As in emitTime, seconds are ignored and only hour and minute reach the callback.
        val picked = LocalTime.of(hour, minute)
        onTimePicked(picked)
    }

    /**
     * Shows a time picker in 24-hour mode and passes the picked time to [onTimePicked].
     */
    fun showTimePicker(activity: HostActivity, initialTime: LocalTime, onTimePicked: (LocalTime) -> Unit)  {
        val initialHour = initialTime.getHour()
        val initialMinute = initialTime.getMinute()

        TimePickerDialog.newInstance({ dialog: TimePickerDialog, hourOfDay: Int, minute: Int, second: Int ->
            notifyTimePicked(onTimePicked, dialog, hourOfDay, minute, second)
        }, initialHour, initialMinute, true).show(activity.supportFragmentManager, "")
    }

    //endregion

    private fun LocalDate.toCalendar(): Calendar = Calendar.getInstance().apply { set(getYear(), getMonthValue() - 1, getDayOfMonth()) }
    /**
     * Calendar.set takes a zero-based month, so 1 is subtracted; for example, 12 becomes 11.
     */
    private fun LocalDateTime.toCalendarDateTime(): Calendar = Calendar.getInstance()
            .apply { set(getYear(), getMonthValue() - 1, getDayOfMonth(), getHour(), getMinute()) }
}

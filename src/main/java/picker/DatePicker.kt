/*
 * Builds a row holding a date label and a time label, and keeps the value in one field that render
 * writes out as a localized medium date and short time. Each label opens its dialog, seeded from
 * the current value. The dialog's answer is merged with the untouched half of the value and handed
 * to onPicked without changing the field, so the owner must call setDateTime to show it. The
 * labels are kept after createView, so later setDateTime calls redraw them.
 */
package picker

import android.content.Context
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.meeting.SelectableDateRange
import base.HostActivity
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import dimens.dpToPx
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

/**
 * A date and a time, each opening its picker dialog on tap. Every pick goes to [onPicked] with the
 * new date and time; the shown value changes only through [setDateTime].
 */
class DatePicker(
    private val activity: HostActivity,
    private val onPicked: (LocalDateTime) -> Unit
) {

    /**
     * Holds the device's time at construction until setDateTime is called.
     */
    private var dateTime: LocalDateTime = LocalDateTime.now()
    private var range: SelectableDateRange? = null
    private var dateView: TextView? = null
    private var timeView: TextView? = null

    /** Limits the days offered by the date dialog; null offers every day. */
    fun setSelectableRange(range: SelectableDateRange?) {
        this.range = range
    }

    fun setDateTime(value: LocalDateTime) {
        dateTime = value
        render()
    }

    fun createView(ctx: Context, parent: ViewGroup?): Holder {
        val row = LinearLayout(ctx).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.HORIZONTAL
            setPadding(16.dpToPx(), 8.dpToPx(), 16.dpToPx(), 8.dpToPx())
        }
        val date = TextView(ctx).apply {
            textSize = 16f
            setOnClickListener { showDateDialog() }
        }
        val time = TextView(ctx).apply {
            textSize = 16f
            setOnClickListener { showTimeDialog() }
        }
        row.addView(date, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(time)
        dateView = date
        timeView = time
        render()
        return Holder(this, row)
    }

    /**
     * Before createView both labels are null and this does nothing, so createView calls it once to
     * fill them.
     */
    private fun render() {
        dateView?.text = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).format(dateTime)
        timeView?.text = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).format(dateTime)
    }

    private fun showDateDialog() {
        // The dialog counts months from 0 and the date API from 1, so the month goes in minus one
        // and comes back plus one; for example, March is sent as 2.
        val dialog = DatePickerDialog.newInstance(
            { _, year, monthOfYear, dayOfMonth ->
                onPicked(dateTime.withYear(year).withMonth(monthOfYear + 1).withDayOfMonth(dayOfMonth))
            },
            dateTime.year,
            dateTime.monthValue - 1,
            dateTime.dayOfMonth
        )
        range?.let { dialog.setDateRangeLimiter(it) }
        dialog.show(activity.supportFragmentManager, "date")
    }

    private fun showTimeDialog() {
        // A pick zeroes seconds and nanoseconds, so choosing 9:30 gives exactly 09:30:00. The
        // clock style follows the device's 24-hour setting.
        val dialog = TimePickerDialog.newInstance(
            { _, hourOfDay, minute, _ ->
                onPicked(dateTime.withHour(hourOfDay).withMinute(minute).withSecond(0).withNano(0))
            },
            dateTime.hour,
            dateTime.minute,
            DateFormat.is24HourFormat(activity)
        )
        dialog.show(activity.supportFragmentManager, "time")
    }

    /** The picker and its view. */
    class Holder(val picker: DatePicker, val view: View)
}

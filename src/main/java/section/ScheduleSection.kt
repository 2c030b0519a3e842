/*
 * Holds an editable start, end and optional until time as local date-times, shows them in three
 * label rows, and changes them through chained date and time dialogs. Each pick runs a clamping
 * callback; changed then re-renders the rows and sends a Schedule to the listener with the start
 * as epoch seconds in the device zone. The rows exist only after onCreateView, so onViewCreated
 * wires the taps and does the first render.
 */
package section

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.R
import app.component.BaseSectionComponent
import app.component2.BaseComponent
import app.event.EventViewModel
import dimens.dpToPx
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

/**
 * The start, end and repeat-until times of an event, each picked with a date and then a time
 * dialog; a long tap on the repeat-until time clears it. Times are shown and picked in the
 * device's zone. Each change goes to the listener with the whole schedule.
 */
class ScheduleSection private constructor(
    parent: BaseComponent,
    start: LocalDateTime,
    end: LocalDateTime,
    until: LocalDateTime?,
    private val listener: OnScheduleChangedListener
) : BaseSectionComponent(parent) {

    private var start = start
    private var end = end
    private var until = until

    /**
     * Set by onCreateView; reading them earlier throws, which is why render first runs from
     * onViewCreated.
     */
    private lateinit var startView: TextView
    private lateinit var endView: TextView
    private lateinit var untilView: TextView

    interface OnScheduleChangedListener {
        fun onScheduleChanged(schedule: Schedule)
    }

    /** A picked schedule: the start in epoch seconds, the end and the optional repeat-until time. */
    class Schedule(private val start: Long, private val end: LocalDateTime, private val until: LocalDateTime?) {
        fun start(): Long = start

        fun end(): LocalDateTime = end

        fun until(): LocalDateTime? = until
    }

    override fun onCreateView(ctx: Context, inflater: LayoutInflater, parent: ViewGroup?): View =
        LinearLayout(ctx).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.VERTICAL
            startView = addRow(this, R.string.lnd_schedule_start)
            endView = addRow(this, R.string.lnd_schedule_end)
            untilView = addRow(this, R.string.lnd_schedule_until)
            root = this
        }

    override fun onViewCreated(v: View) {
        super.onViewCreated(v)
        // Moving the start past the end drags the end along: start 10:00, end 11:00, new start
        // 12:00 gives end 12:00.
        startView.setOnClickListener { pick(start) { start = it; if (end < it) end = it } }
        // An end picked before the start is clamped to it: with start 10:00, a pick of 9:00 gives
        // end 10:00.
        endView.setOnClickListener { pick(end) { end = if (it < start) start else it } }
        // The dialog opens at the until time, or at the end when none is set; a pick before the
        // end becomes the end. Moving the start or end later does not clamp until again.
        untilView.setOnClickListener { pick(until ?: end) { until = if (it < end) end else it } }
        // Returning true consumes the long press, so no click and no picker follows it.
        untilView.setOnLongClickListener {
            until = null
            changed()
            true
        }
        render()
    }

    private fun addRow(group: LinearLayout, label: Int): TextView {
        val ctx = group.context
        val row = LinearLayout(ctx).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(16.dpToPx(), 12.dpToPx(), 16.dpToPx(), 12.dpToPx())
        }
        row.addView(TextView(ctx).apply { setText(label) }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val value = TextView(ctx)
        row.addView(value)
        group.addView(row)
        return value
    }

    private fun pick(initial: LocalDateTime, onPicked: (LocalDateTime) -> Unit) {
        val ctx = context
        // DatePickerDialog counts months 0 to 11 while LocalDateTime uses 1 to 12, hence the minus
        // one when opening and the plus one when building the result.
        DatePickerDialog(ctx, { _, year, month, day ->
            TimePickerDialog(ctx, { _, hour, minute ->
                onPicked(LocalDateTime.of(year, month + 1, day, hour, minute))
                // Runs only after both dialogs are confirmed; cancelling either leaves the
                // schedule and listener untouched.
                changed()
            }, initial.hour, initial.minute, DateFormat.is24HourFormat(ctx)).show()
        }, initial.year, initial.monthValue - 1, initial.dayOfMonth).show()
    }

    private fun changed() {
        render()
        // Only the start is converted, using the device zone at this moment; end and until go out
        // as local times.
        listener.onScheduleChanged(Schedule(start.atZone(ZoneId.systemDefault()).toEpochSecond(), end, until))
    }

    private fun render() {
        startView.text = format(start)
        endView.text = format(end)
        untilView.text = until?.let(::format) ?: context.getString(R.string.lnd_schedule_not_set)
    }

    private fun format(time: LocalDateTime): String = time.format(formatter)

    companion object {
        // Medium date with short time, formatted for the device locale.
        private val formatter = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT)

        /**
         * The schedule of [vm], or null when the event has no dates to edit. An event without an
         * end ends when it starts.
         */
        fun create(
            parent: BaseComponent,
            vm: EventViewModel,
            listener: OnScheduleChangedListener
        ): ScheduleSection? {
            val dates = vm.schedule() ?: return null
            val start = toLocal(dates.start)
            // A missing end falls back to the start; a missing until stays null and renders as not
            // set.
            return ScheduleSection(parent, start, dates.end?.let(::toLocal) ?: start, dates.until?.let(::toLocal), listener)
        }

        private fun toLocal(epochSecond: Long): LocalDateTime =
            LocalDateTime.ofInstant(Instant.ofEpochSecond(epochSecond), ZoneId.systemDefault())
    }
}

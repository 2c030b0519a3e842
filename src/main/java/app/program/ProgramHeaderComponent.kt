/*
 * Builds the header of a program screen from the session's ProgramData. onCreateView inflates the
 * layout, stores it in root and tints the date and title with the theme tint color. onViewCreated
 * then loads the program badge, fills the date range, colors the separator line with the session
 * theme color, sets the title and loads the header image through Glide.
 */
package app.program

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.R
import app.zalvero.ThemeColors
import app.zalvero.applyHeader
import app.zalvero.loadImage
import app.component.BaseSectionComponent
import app.component2.BaseComponent
import app.program.data.ProgramData
import views.setTextOrHide
import theme.ThemeManager
import biz.i20.campuzcore.util.ImageType
import com.bumptech.glide.Glide
import org.threeten.bp.format.DateTimeFormatter
import program.ui.ProgramBadgeHelper

class ProgramHeaderComponent(parentComponent: BaseComponent)
    : BaseSectionComponent(parentComponent) {
    companion object

    private val programData = ProgramData(session)

    /**
     * Picks the most compact range from three string-resource patterns. A missing end or the same
     * day shows only the start in the day-month pattern. The same month and year gives e.g. "3 - 7
     * " followed by the start in the month-year pattern. Different months in one year give both
     * dates in the day-month pattern, and different years give both in the full pattern.
     */
    private fun formatDateRange(): String {
        val dayMonthFormat = activity.getString(R.string.day_month_format)
        val monthYearFormat = activity.getString(R.string.month_year_format)
        val fullFormat = activity.getString(R.string.full_date_format)

        val dayMonthFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern(dayMonthFormat)
        val monthYearFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern(monthYearFormat)
        val fullFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern(fullFormat)

        // Only calendar dates are compared, so a program starting and ending on the same day shows
        // one date even if the times differ.
        val dateStart = programData.startDateTime.toLocalDate()
        val dateEnd = programData.endDateTime?.toLocalDate()

        return when {
            dateEnd == null -> dayMonthFormatter.format(dateStart)
            dateStart == dateEnd -> dayMonthFormatter.format(dateStart)
            dateStart.year == dateEnd.year && dateStart.month == dateEnd.month ->
                "${dateStart.dayOfMonth} - ${dateEnd.dayOfMonth} ${monthYearFormatter.format(dateStart)}"
            dateStart.year == dateEnd.year && dateStart.month != dateEnd.month ->
                "${dayMonthFormatter.format(dateStart)} - ${dayMonthFormatter.format(dateEnd)}"
            else ->
                "${fullFormatter.format(dateStart)} - ${fullFormatter.format(dateEnd)}"
        }
    }

    private fun tintTextViews(root: View) {
        val textColor = ThemeManager.instance().getColor2(ThemeManager.ColorType.TINT_COLOR)
        listOf(root.findViewById<TextView>(R.id.date), root.findViewById<TextView>(R.id.title)).forEach {
            it.setTextColor(textColor)
        }
    }

    override fun onCreateView(ctx: Context, inflater: LayoutInflater, group: ViewGroup?): View {
        // root must be assigned before tinting, since the base class field is what later code
        // reads.
        root = inflater.inflate(R.layout.partial_program_header, group, false)
        tintTextViews(root)
        return root
    }

    override fun onViewCreated(v: View) {
        super.onViewCreated(v)
        val ctx = v.context

        ProgramBadgeHelper.loadBadge(programData.programId, v.findViewById<ImageView>(R.id.badge))

        // formatDateRange always returns text, so the date view is only hidden if setTextOrHide
        // treats that text as empty.
        v.findViewById<TextView>(R.id.date).setTextOrHide(formatDateRange())
        v.findViewById<View>(R.id.line).setBackgroundColor(ThemeColors.themeColor(session))
        v.findViewById<TextView>(R.id.title).setTextOrHide(programData.title)

        Glide.with(ctx)
                .loadImage(programData.headerImageUrl)
                .applyHeader(ctx, ImageType.EVENT_HEADER)
                .into(v.findViewById<ImageView>(R.id.header_image))

    }
}

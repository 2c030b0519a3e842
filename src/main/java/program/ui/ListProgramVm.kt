/*
 * Turns a ProgramModel into the flat values a program list row shows: name, place name, a
 * formatted date range, an arrow flag and a colour. The Factory companion builds instances, and
 * buildDescription can also be called on its own.
 */
package program.ui

import app.calendar4.ClockAwareView
import app.zalvero.IntentHelper
import app.component2.Component
import app.profile2.DateItem
import programs.ProgramModel

data class ListProgramVm(
    val name: String,
    val placeName: String?,
    val dates: String?,
    val needToShowArrow: Boolean,
    val programColor: Int
) {

    companion object Factory {

        fun buildDescription(p: ProgramModel): String {

            val formatter = DateItem.dateFormat

            val fromDate = p.startDate()
            val toDate = p.endDate()
            // Null dates are dropped before joining, so two dates give "start - end", one gives
            // just that date, and none gives an empty string, never null.
            return listOfNotNull(fromDate, toDate).joinToString(" - ", transform = formatter::format)

        }

        fun create(p: ProgramModel, m: Component?): ListProgramVm {

            val needToShowArrow = p.hasRelated("event") && m !is ClockAwareView
            val placeName = p.place()?.getString("name")

            return ListProgramVm(
                p.name(),
                placeName,
                buildDescription(p),
                needToShowArrow,
                p.color() ?: IntentHelper.getInstanceBubbleColor(p.colorKey())
            )
        }

    }

}

package days

import model.EntityObject
import org.threeten.bp.LocalDate

/** One day of the calendar: its [events], whether it is selected and whether it is highlighted. */
data class DayItem(
    val date: LocalDate,
    val events: List<EntityObject>,
    var isSelected: Boolean,
    val isHighlighted: Boolean
)

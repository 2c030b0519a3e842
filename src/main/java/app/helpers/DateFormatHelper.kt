package app.helpers

import java.util.Calendar
import java.util.Date

object DateFormatHelper {

    /**
     * The date pattern for a list row: the time for today, day and month for this year, the full
     * date otherwise.
     */
    fun patternFor(date: Date): String {
        val now = Calendar.getInstance()
        val then = Calendar.getInstance().apply { time = date }
        val sameYear = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
        return when {
            sameYear && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR) -> "HH:mm"
            sameYear -> "d MMM"
            else -> "dd.MM.yyyy"
        }
    }
}

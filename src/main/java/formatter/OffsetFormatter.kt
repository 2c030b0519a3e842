package formatter

import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Formats a length in milliseconds as "m:ss", or "h:mm:ss" from one hour on: 90000 is "1:30".
 */
object OffsetFormatter {

    fun format(millis: Long): String {
        val totalSeconds = TimeUnit.MILLISECONDS.toSeconds(millis.coerceAtLeast(0))
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%d:%02d", minutes, seconds)
        }
    }
}

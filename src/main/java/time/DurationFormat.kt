package time

import java.util.concurrent.TimeUnit

/** The SimpleDateFormat pattern for times within a video of [durationMs]: hours only when it lasts an hour or more. */
fun durationPattern(durationMs: Long): String =
    if (durationMs >= TimeUnit.HOURS.toMillis(1)) "H:mm:ss" else "mm:ss"

package app.program.data

import app.zalvero.ImageLoader
import model.EntityObject
import org.threeten.bp.ZonedDateTime

/** What a program header shows of the program (session) entity. */
class ProgramData(private val session: EntityObject) {

    val programId: Int?
        get() = session.id.takeIf { it != 0 }

    val title: String?
        get() = session.getStringOrNull("name")

    val startDateTime: ZonedDateTime
        get() = session.getDateTime("dateStart")

    /** Null when the program has no end date. */
    val endDateTime: ZonedDateTime?
        get() = session.getDate("dateEnd")

    /** The download address of the program's image; null when it has none. */
    val headerImageUrl: String?
        get() = session.getImage("image")
            ?.getStringOrNull("image")
            ?.takeIf { it.isNotBlank() }
            ?.let { ImageLoader.getDownloadUrl(it) }
}

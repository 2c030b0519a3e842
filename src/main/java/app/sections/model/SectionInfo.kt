package app.sections.model

import app.ticket.Section
import app.zalvero.ImageLoader
import model.EntityObject

/** What a section header shows of the section (session) entity. */
class SectionInfo(private val session: EntityObject) : Section {

    override val id: Int
        get() = session.id

    /** The section's own flags (e.g. "hideTimeOnSection"), from its comma-separated "flags" field. */
    val sectionInfo: List<String>
        get() = session.getString("flags").split(',').map { it.trim() }.filter { it.isNotEmpty() }

    val title: String?
        get() = session.getStringOrNull("name")

    /** The section's own badge address; null when it has none. */
    val badgeUrl: String?
        get() = session.getStringOrNull("badge")

    /** The download address of the section's image; null when it has none. */
    val headerImageUrl: String?
        get() = session.getImage("image")
            ?.getStringOrNull("image")
            ?.takeIf { it.isNotBlank() }
            ?.let { ImageLoader.getDownloadUrl(it) }
}

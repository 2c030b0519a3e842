package grouping

import android.content.Context
import model.EntityObject

/** The title row above a group of a list; shown as a "SECTION_HEADER" entity. */
open class SectionHeader(val title: CharSequence) {

    /** The header entity; its id comes from the title, so equal titles give the same row id. */
    open fun toEntity(context: Context): EntityObject =
        EntityObject.create(idFor(title.toString()), TYPE).apply {
            put("title", title.toString())
        }

    companion object {
        const val TYPE = "SECTION_HEADER"

        // Negative, so a header never takes the id of a real entity.
        private fun idFor(title: String): Int = -(title.hashCode() and Int.MAX_VALUE) - 1
    }
}

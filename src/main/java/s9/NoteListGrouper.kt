package s9

import model.EntityObject

/**
 * Notes in one section without a header, latest edit ("PARAM_EDIT_DATE") first; notes without
 * an edit date go last.
 */
class NoteListGrouper : SectionGrouper {
    override fun group(data: List<EntityObject>): List<SectionGroup> =
        listOf(SectionGroup(entities = data.sortedByDescending { it.getDate(EDIT_DATE) }))

    private companion object {
        const val EDIT_DATE = "PARAM_EDIT_DATE"
    }
}

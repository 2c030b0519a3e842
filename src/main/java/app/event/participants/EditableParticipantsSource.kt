/*
 * Splits a user list into two headed sections: the ids currently in selectedEntityIds, and
 * everyone else. The editing screen writes the selection and triggers regrouping.
 */
package app.event.participants

import android.graphics.Typeface
import app.R
import app.context.getAppContext
import model.EntityObject
import app.header.SectionHeader
import app.sections.Section
import app.sections.SectionSource

class EditableParticipantsSource : SectionSource {
    private val ctx = getAppContext()
    val selectedEntityIds: MutableList<Int> = ArrayList()

    private fun createHeader(title: String) =
        SectionHeader(title, typeface = Typeface.DEFAULT_BOLD)

    /**
     * groupBy keeps the input order within each group. An empty group yields a null entry, so the
     * result always has two entries, and either may be null. For example, with no one selected the
     * first entry is null.
     */
    override fun buildSections(data: List<EntityObject>): List<Section?> {
        val grouped = data.groupBy {
            selectedEntityIds.contains(it.id)
        }

        val participants = grouped[true].orEmpty()
        val users = grouped[false].orEmpty()
        return listOf(
            participants.takeIf { it.isNotEmpty() }?.let {
                Section(
                    createHeader(
                        ctx.getString(R.string.participants_editable_header_participants)
                    ), it
                )
            },
            users.takeIf { it.isNotEmpty() }?.let {
                Section(
                    createHeader(
                        ctx.getString(R.string.participants_editable_header_users)
                    ), it
                )
            }
        )
    }
}

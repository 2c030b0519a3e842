/*
 * Shows an entity's documents as one list section, grouped under title headers. isApplicable
 * decides whether the section appears at all. createHolder builds the list holder with a click
 * hook that opens documents from this activity. bindGroups and bindEntity store the data and push
 * its groups into that holder.
 */
package app.docs.groups

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import model.EntityObject
import event.actions.EventActions
import app.events.filter.groupByType
import app.section.ListSectionHolder
import app.section.Section
import com.mikepenz.fastadapter.adapters.ItemAdapter

class DocumentGroupAdapter(private val activity: AppCompatActivity) :
    Section<GroupedDocuments, GroupedAssetsList>() {
    override fun createHolder(ctx: Context, group: ViewGroup?): GroupedAssetsList {
        return GroupedAssetsList(
            ListSectionHolder.createRecyclerView(ctx),
            ItemAdapter(),
            listOf(OpenAssetClickHook(activity))
        )
    }

    override fun isApplicable(data: GroupedDocuments): Boolean {
        // An empty group map gives false, so the section is hidden when there is nothing to list,
        // even if documents may be shown.
        return EventActions.canShowDocuments(data.e) && data.docGroups.isNotEmpty()
    }

    override fun bindGroups(data: GroupedDocuments) {
        super.setData(data)
        // If no holder has been created yet, only setData runs and nothing is submitted to a list.
        holder?.submitGroups(data.docGroups)
    }

    fun bindEntity(entity: EntityObject) {
        bindGroups(GroupedDocuments(entity, entity.groupByType()))
    }
}

/*
 * Turns a map of titled document groups into one flat list of header and document rows, and hands
 * that list to the section's single item adapter.
 */
package app.docs.groups

import androidx.recyclerview.widget.RecyclerView
import app.media.DocumentMediaItem
import app.media2.DocumentItem
import app.medialist.MediaListItem
import app.section.ListSectionHolder
import app.section.SectionHeaderItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import com.mikepenz.fastadapter.items.ModelAbstractItem
import com.mikepenz.fastadapter.listeners.EventHook

class GroupedAssetsList(
    list: RecyclerView,
    private val adapter: ItemAdapter<ModelAbstractItem<*, *>>,
    eventHooks: List<EventHook<out ModelAbstractItem<*, *>>>
) : ListSectionHolder(list, list, listOf(adapter), eventHooks) {
    fun submitGroups(groupedAssets: Map<String, List<DocumentItem>>) {
        // Each group becomes its header item followed by its documents.
        val groups =
            groupedAssets.map { (groupTitle, assets) ->
                listOf(
                    SectionHeaderItem(
                        groupTitle
                    )
                ) + assets.map { MediaListItem(DocumentMediaItem(it)) }
            }
        // For example, {"A": [x, y], "B": [z]} flattens to header A, x, y, header B, z, following
        // the map's iteration order. An empty map clears the adapter. FastAdapterDiffUtil.set
        // diffs the new list against the current items instead of resetting the adapter.
        FastAdapterDiffUtil.set(adapter, groups.flatten())
    }
}

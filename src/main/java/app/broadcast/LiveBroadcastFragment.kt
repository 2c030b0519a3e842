/*
 * A live broadcast fragment that can add the related event as an extra item view and hides the
 * hall header when the settings turn it off. The event is looked up in the local EntityStore by
 * the id passed as an argument, then rendered through EventItemRenderer.
 */
package app.broadcast

import android.os.Bundle
import android.view.View
import app.broadcast.live.BroadcastLiveFragment
import app.event.item.EventItem
import app.event.model.EventItemModel
import app.event.renderer.EventItemRenderer
import app.list.ItemParams
import model.EntityObject
import settings.SettingsManager
import store.EntityStore
import app.zalvero.IntentHelper as EntityUtils

class LiveBroadcastFragment : BroadcastLiveFragment() {

    companion object {
        fun create(eventId : Int, broadcastId: Int) : LiveBroadcastFragment {
            return LiveBroadcastFragment().apply {
                arguments = Bundle().apply {
                    putInt("EXTRA_BROADCAST_ID", broadcastId)
                    // The event id is stored as EXTRA_ENTITY_ID, and eventId below reads it back
                    // from that key.
                    putInt("EXTRA_ENTITY_ID", eventId)
                }
            }
        }
    }

    private fun EntityObject.resolvePlace() = related("place").firstOrNull()

    private fun EntityObject.resolveEventDetails() = EntityUtils.sortEntity(this)

    private fun EntityObject.resolveUser() = related("user").firstOrNull()

    private fun EntityObject.buildEventItem(): EventItem = EventItem(this,
        place = resolvePlace(),
        eventDetails = resolveEventDetails(),
        user = resolveUser(),
        hasVotes = false)

    /**
     * Yields 0 when the arguments or the key are missing, and 0 means no event view is added.
     */
    private val eventId : Int get() = arguments?.getInt("EXTRA_ENTITY_ID", 0) ?: 0

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        if(!SettingsManager.instance.isShowInHallScreenOnBroadcast) { binding.headerLayout.root.visibility = View.GONE }
    }

    override fun getAdditionalItemView(): View? = if (eventId == 0) null else {
        // If the store holds no event with that id, the model gets a null item and buildEventItem
        // is not called.
        EventItemRenderer(EventItemModel(ItemParams(), EntityStore.instance.findEntity("event", eventId)?.buildEventItem()), relay)
            .let { renderer ->
                val itemView = renderer.createView(requireContext(),binding.contentContainer)
                // The holder is bound only when the renderer already has a result, and the built
                // view is returned either way.
                renderer.createViewHolder(itemView).also { viewHolder ->
                    renderer.result.get()?.let { viewHolder.bind(it) }
                }
                itemView
            }
    }
}

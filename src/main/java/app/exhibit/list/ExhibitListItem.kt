/*
 * Renders one exhibit as a list row. A ListExhibitVm built once from the entity supplies the
 * title, place, tags and favourite state, and bindData writes them into the ExhibitViewHolder that
 * createHolder wraps around the inflated layout. A tap resolves to a note action inside a
 * NoteListScreen and to an entity action anywhere else. Two rows are equal when their view models
 * are equal.
 */
package app.exhibit.list

import app.holders.ItemHolder
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import app.R
import app.component2.Component
import events.EventWrapper
import favorite.FavoriteManager
import app.feed.NoteListScreen
import app.feed.BookmarkClickListener
import app.fastitem.FastItem
import com.mikepenz.fastadapter.listeners.ClickEventHook
import ui.list2.ListPresenter
import app.events.items.BaseListItem
import app.events.items.EventTagBinder
import model.Action
import model.ComponentModel
import app.navigation.ActionFactory
import views.setVisible
import ui.showText

class ExhibitListItem(model: ComponentModel<*, *>, parent: Component) : BaseListItem(model, parent) {
    /**
     * Computed once, when the item is constructed, so every bind shows the favourite and tag state
     * from that moment rather than re-reading it.
     */
    private val listVm = ListExhibitVm.create(EventWrapper(entity))

    override fun bindData(context: Context, holder: ItemHolder, payload: Bundle?, reuse: Boolean) {
        super.bindData(context, holder, payload, reuse)
        val isFav = listVm.favorite
        setCheckedState(holder, isFav)
        holder as ExhibitViewHolder
        val tags = listVm.tags
        // Tags are null when the feature flag in ListExhibitVm.create is off; a reused holder may
        // still hold chips from another row, so they are cleared.
        if (tags == null) {
            holder.termsLayout.removeAllViews()
        } else {
            EventTagBinder.bindTags(tags, holder.termsLayout)
        }
        holder.titleView.showText(listVm.name)
        // Hides the tag area whenever tags are null, so an emptied layout takes no space.
        holder.termsLayout.setVisible(tags != null)
        holder.placeView.showText(listVm.placeName)
    }

    override fun resolveClickTarget(): Action? {
        // The parent type picks the action: a NoteListScreen gets a note action for the entity,
        // and any other parent gets an entity action titled with the exhibit string.
        val isInListScreen = getParent() is NoteListScreen

        return if (isInListScreen)
            ActionFactory.noteEntityAction(entity, true, false)
        else
            ActionFactory.entityAction(entity, getString2(R.string.exhibit_title), "content")
    }

    override fun createHolder(view: View): ItemHolder = ExhibitViewHolder(view)

    /** The row's favourite box bookmarks the exhibit. */
    @Suppress("UNCHECKED_CAST")
    override fun buildFlowItems(flow: ListPresenter) = listOf(BookmarkClickListener(flow)) as List<ClickEventHook<FastItem>>

    override fun createView(context: Context, container: ViewGroup?): View {
        val root = LayoutInflater.from(context).inflate(R.layout.component_exhibit_list_item, container, false)
        // Visibility is decided once at inflation, not on each bind.
        root.findViewById<CheckBox>(R.id.favorite_btn).setVisible(FavoriteManager.canFavoriteOnSelfProfile(this, "exhibit"))
        return root
    }

    override fun equals(model: Any?): Boolean {
        // Data-class equality compares name, tags, placeName and favorite, so two exhibits showing
        // identical content count as equal.
        return model is ExhibitListItem && model.listVm == this.listVm
    }
}

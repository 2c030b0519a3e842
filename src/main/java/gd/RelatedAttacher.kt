/*
 * Builds a vertical column whose first child is a title and whose later children are one tappable
 * text row per related entity. bind stores the filtered entities and bindViewHolder stores the
 * holder; both call refresh, which draws only once a holder exists, so either may come first.
 */
package gd

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import actions.ActionDispatcher
import app.navigation.ActionFactory
import app.ui.base.BaseRecyclerAdapter
import app.ui.base.BaseViewHolder
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import dimens.dpToPx
import holders.ViewHolderFactory
import model.EntityObject
import res.StringIds

/**
 * The entities an entity is related to, under a "Related" title, one row each by title; a tap
 * opens the entity's screen. Attachments and notes, which are shown elsewhere, are left out.
 * Hidden while there are none.
 */
class RelatedAttacher private constructor(private val activity: ScreenActivity) :
    BaseRecyclerAdapter<RelatedAttacher.Holder>(Holder.Factory) {

    private var items: List<EntityObject> = emptyList()
    private var holder: Holder? = null

    fun bind(entity: EntityObject) {
        // Entities whose type is in NOT_RELATED are dropped; the rest keep their order.
        items = entity.getEntities().filter { it.type !in NOT_RELATED }
        refresh()
    }

    override fun bindViewHolder(holder: Holder) {
        super.bindViewHolder(holder)
        // Kept so a later bind can redraw the rows in place.
        this.holder = holder
        refresh()
    }

    private fun refresh() {
        // No holder yet means nothing to draw; bindViewHolder calls this again later.
        val column = holder?.column ?: return
        // Child 0 is the title the factory adds; removing the rest first stops rows piling up over
        // repeated refreshes, so two binds of three entities still leave four children.
        while (column.childCount > 1) column.removeViewAt(1)
        for (item in items) {
            column.addView(TextView(column.context).apply {
                setPadding(16.dpToPx(), 8.dpToPx(), 16.dpToPx(), 8.dpToPx())
                text = item.getTitle()
                // Each listener captures its own item.
                setOnClickListener { ActionDispatcher.dispatch(activity, ActionFactory.entityAction(item)) }
            })
        }
        // Hiding the column hides the title too.
        column.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
    }

    /** The title followed by the rows. */
    class Holder(val column: LinearLayout) : BaseViewHolder(column) {

        companion object Factory : ViewHolderFactory<Holder>() {

            override fun createView(ctx: Context, parent: ViewGroup?): View = LinearLayout(ctx).apply {
                layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                orientation = LinearLayout.VERTICAL
                addView(TextView(ctx).apply {
                    setPadding(16.dpToPx(), 8.dpToPx(), 16.dpToPx(), 0)
                    textSize = 16f
                    setText(StringIds.news_related_title)
                })
            }

            override fun createHolder(v: View): Holder = Holder(v as LinearLayout)
        }
    }

    companion object {
        private val NOT_RELATED = setOf("video", "audio", "assetGallery", "document", "note")

        fun create(activity: ScreenActivity): RelatedAttacher = RelatedAttacher(activity)
    }
}

/*
 * Lists documents under a fixed title, turning each document into an asset media view that is
 * created and bound at once.
 */
package app.component

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.component2.BaseComponent
import app.holders.ItemHolder
import model.ListItemModel
import app.media2.DocumentItem
import app.asset.AssetMediaComponent

class DocumentSection(
    private val title: String,
    private val docs: List<DocumentItem>,
    parent: BaseComponent
) : TitledListSection(parent) {
    override fun shouldShow(): Boolean =
	!docs.isEmpty()

    override fun getTitle(ctx: Context): String =
	title

    override fun buildItemViews(ctx: Context, parent: ViewGroup): List<View> =
	docs.map { inflateDocument(parent, it) }

    /**
     * Wraps the document's entity in a list item model, creates the view inside group and binds it
     * through an item holder straight away, so the returned view is already filled when the
     * section adds it.
     */
    private fun inflateDocument(group: ViewGroup, doc: DocumentItem): View {
	val ctx = group.context
	val item = AssetMediaComponent(ListItemModel(doc.entity), parentComponent)
	val view = item.createView(ctx, group)
	item.bindView(ctx, ItemHolder(view))
	return view
    }
}

/*
 * Template section that inflates a layout with a title TextView and a LinearLayout list, then
 * fills both from open hooks that subclasses override. onViewCreated asks for the title, an
 * optional icon request and the item views, in that order. The title is hidden when blank or when
 * hideEmptyTitle is set, and the whole section root is hidden when there are no items. With the
 * default hooks the section shows no title and no items, so it hides itself.
 */
package app.component

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.component2.BaseComponent
import com.bumptech.glide.RequestBuilder
import imagetarget.ImageTarget
import imagetransition.ImageTransition
import res.LayoutIds
import res.ViewIds
import viewgroups.ViewGroupChildren
import views.ViewVisibility

/**
 * Base class for sections that display items in a titled list.
 * Inflates partial_titled_list with a title and a list, and hides the section when the list is empty.
 */
open class TitledListSection(
    parent: BaseComponent,
    private val hideEmptyTitle: Boolean = false
) : BaseSectionComponent(parent) {

    /**
     * Both views are set in onCreateView, so onViewCreated relies on that call having run first.
     */
    private lateinit var titleView: TextView
    private lateinit var listView: LinearLayout

    override fun onCreateView(context: Context, inflater: LayoutInflater, parent: ViewGroup?): View {
        rootView = inflater.inflate(LayoutIds.partial_titled_list, parent, false)
        titleView = root.findViewById(ViewIds.title)
        listView = root.findViewById(ViewIds.list)
        return root
    }

    override fun onViewCreated(v: View) {
        super.onViewCreated(v)
        val context = v.context
        val title = getTitle(context)
        titleView.text = getTitle(context)
        // Whitespace counts as blank, so a title of "  " is hidden; hideEmptyTitle hides the title
        // whatever its text.
        ViewVisibility.setVisible(titleView, !title.isBlank() && !hideEmptyTitle)
        // A null request skips icon loading, leaving the title without a drawable.
        getIconRequest(context)?.let { request ->
            val target = object : ImageTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: ImageTransition<in Drawable>?) {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null)
                }

                override fun onLoadCleared(drawable: Drawable?) {
                }
            }
            // Loads asynchronously, so the icon is set at the start of the title only when ready.
            request.into(target)
        }
        val itemViews = buildItemViews(context, listView)
        ViewGroupChildren.setChildren(listView, itemViews)
        // The root is hidden whenever there are no items, even when a title is present.
        ViewVisibility.setVisible(root, itemViews.isNotEmpty())
    }

    open fun getTitle(context: Context): String = ""

    open fun getIconRequest(context: Context): RequestBuilder<Drawable>? = null

    open fun buildItemViews(context: Context, parent: ViewGroup): List<View> =
        emptyList()
}

/*
 * Renders a text component. bindEntities picks one entity and shows a no-data label when none is
 * found; otherwise it clears the inner content layout and rebuilds it. The rebuilt content stacks
 * these pieces in order: an optional asset title, a video placed at the top, the info text in a
 * web view row, the asset sections, an optional footer from the subclass, and a video placed at
 * the bottom. Subclasses supply the footer and may override entity lookup, title visibility and
 * rendering.
 */
package ui.textcomponent

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.widget.LinearLayout
import android.widget.TextView
import app.R
import app.asset.item.AssetItem
import app.asset.listener.AssetListener
import app.asset.section.AssetSectionComponent
import app.asset.title.AssetComponent
import app.asset.wrapper.AssetWrapper
import app.component.base.BaseComponent
import app.component2.Component
import model.EntityObject
import model.ListItemModel
import query.ParamsBuilder
import app.ticket.TicketSection
import app.ui.base.BaseRecyclerAdapter
import views.dpToPx as dp
import views.setVisible
import video.VideoPresenter
import video.VideoViewHolder
import app.webview.WebViewRowFactory
import io.reactivex.Completable

abstract class TextComponent(
    ds: ListItemModel,
    parent: Component?
) : BaseComponent(ds, parent) {

    override fun createView(context: Context, parent: ViewGroup?): View {
        return LayoutInflater.from(context).inflate(R.layout.component_text, parent, false)
    }

    override fun isCollapsible(): Boolean {
        return false
    }

    /**
     * The view is filled before the base bindEntities runs, and its Completable is returned
     * unchanged.
     */
    override fun bindEntities(entities: List<EntityObject>): Completable {
        val entity = findEntity(entities)
        if (entity == null) {
            showNoData()
        } else {
            showEntity(entity)
        }
        return super.bindEntities(entities)
    }

    /**
     * When the list is empty, an entity is built from the data source descriptor's key and id
     * instead.
     */
    protected open fun findEntity(entities: List<EntityObject>): EntityObject? {
        return entities.firstOrNull() ?: ParamsBuilder().build(dataSource.descriptor().key(), dataSource.descriptor().id())
    }

    protected fun getInfoText(entity: EntityObject?): String {
        // Falls back to the component object's "text" when the entity is null or has no "info"
        // string.
        return entity?.getString("info") ?: componentObject().getString("text")
    }

    private fun showEntity(entity: EntityObject) {
        val view = requireView()
        (view.findViewById<LinearLayout>(R.id.inner_content)).removeAllViews()

        renderEntity(entity)
        setNoDataVisible(false)
    }

    private fun showNoData() {
        setNoDataVisible(true)
    }

    protected fun setNoDataVisible(visible: Boolean) {
        // Returns quietly if no view exists yet, unlike showEntity and renderEntity, which use
        // requireView.
        val view = this.view ?: return
        view.findViewById<TextView>(R.id.component_list_no_data_text)?.setVisible(visible)
    }

    // Takes the first non-blank video link of the section, if any.
    private fun resolveHeader(section: TicketSection): VideoPresenter? {
        val text = section.videoLink().takeIf { it.isNotBlank() } ?: section.fallbackVideoLink().takeIf { it.isNotBlank() }
        return text?.let { VideoPresenter(it) }
    }

    protected open fun isTitleVisible(): Boolean {
        return true
    }

    protected open fun renderEntity(entity: EntityObject) {
        val view = requireView()
        val innerContent = view.findViewById<LinearLayout>(R.id.inner_content)
        innerContent.removeAllViews()

        val section = TicketSection(entity)
        val header = resolveHeader(section)

        val component = app.component2.BaseComponent(ListItemModel(entity), this)
        val title: AssetComponent? = if (isTitleVisible()) {
            AssetComponent.create(context, AssetWrapper(entity.findAsset()?.let { AssetItem(it) }))
        } else {
            null
        }
        val text = WebViewRowFactory {
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        }
        val sections = AssetSectionComponent(
            component,
            listOf("assetGallery", "document", "audio", "assetAudio", "video", "assetVideo")
        )
        val acts: BaseRecyclerAdapter<*>? = createFooter(entity)

        title?.createHolder(context, innerContent)?.apply {
            setRowListener(AssetListener())
            innerContent.addView(ui())
        }
        addSectionAt(section, TicketSection.Position.TOP, innerContent, header)

        text.createHolder(context, innerContent).apply {
            setCallback(getInfoText(entity))
            innerContent.addView(ui())
        }

        sections.attachTo(innerContent)

        acts?.createHolder(context, innerContent)?.apply {
            innerContent.addView(ui())
        }
        addSectionAt(section, TicketSection.Position.BOTTOM, innerContent, header)
    }

    abstract fun createFooter(entity: EntityObject): BaseRecyclerAdapter<*>?

    private fun addSectionAt(
        section: TicketSection,
        position: TicketSection.Position,
        parent: ViewGroup,
        presenter: VideoPresenter?
    ) {
        // A video is added only when a presenter exists and the section's videoPosition equals the
        // requested position. For example, with videoPosition TOP, the TOP call adds the video
        // right after the title and the BOTTOM call adds nothing.
        presenter?.takeIf { section.videoPosition() == position }?.also { presenter ->
            (presenter.createHolder(context, parent) as VideoViewHolder).apply {
                // Padding is 16dp on the sides and 8dp on the top and bottom, converted to pixels
                // by dpToPx.
                setPadding(dp(16), dp(8), dp(16), dp(8))
                parent.addView(ui())
            }
        }
    }
}

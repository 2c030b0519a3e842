/*
 * Builds one vertical column of rows from the related entities of the parent component's entity,
 * looked up once per name in types. Because assets is recomputed on every read, shouldShow and
 * onCreateView each query the entity anew. Each type string picks a row builder: one picture per
 * gallery image, one document section for all documents, one tappable text per audio and one
 * fixed-height player per video. Unknown types and empty lists add nothing. The finished column
 * becomes the section's root.
 */
package app.asset.section

import actions.execute
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.component.BaseSectionComponent
import app.component.DocumentSection
import app.component2.BaseComponent
import app.media2.AudioItem
import app.media2.DocumentItem
import app.navigation.ActionFactory
import com.bumptech.glide.Glide
import gallery.MediaAsset
import model.EntityObject
import video.VideoPresenter

/**
 * The assets of the parent component's entity, one row each, grouped by [types] in the given
 * order: gallery pictures, documents, audio links and videos. Hidden when the entity has none.
 */
class AssetSectionComponent(parent: BaseComponent, private val types: List<String>) : BaseSectionComponent(parent) {

    /**
     * For types ["document", "audio"] this gives [("document", docs), ("audio", audios)] in the
     * order of types, with empty lists kept in place.
     */
    private val assets: List<Pair<String, List<EntityObject>>>
        get() = parentComponent.model().entity().let { entity -> types.map { it to entity.getRelated(it) } }

    /**
     * The section is shown as soon as any one type has related entities.
     */
    override fun shouldShow(): Boolean = assets.any { it.second.isNotEmpty() }

    /** Adds the section's view to [parent]. */
    fun attachTo(parent: ViewGroup) {
        attachView(parent)
    }

    override fun onCreateView(ctx: Context, inflater: LayoutInflater, parent: ViewGroup?): View {
        val layout = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        for ((type, entities) in assets) {
            if (entities.isEmpty()) continue
            // Type names without a branch add no row. A gallery entity can hold several images,
            // and each becomes its own row, falling back to previewUrl when imageUrl is blank. All
            // documents share one DocumentSection with an empty title.
            when (type) {
                "assetGallery" -> entities.flatMap { MediaAsset(it).images }.forEach { image ->
                    layout.addView(imageRow(ctx, image.imageUrl.ifBlank { image.previewUrl }))
                }
                "document" -> layout.addView(DocumentSection("", entities.map(::DocumentItem), parentComponent).createView(layout))
                "audio", "assetAudio" -> entities.map(::AudioItem).forEach { audio ->
                    layout.addView(linkRow(ctx, audio.name, audio.audioUrl))
                }
                "video", "assetVideo" -> entities.forEach { video ->
                    val holder = VideoPresenter(video.getString("videoUrl")).createHolder(ctx, layout)
                    // The player gets a fixed height of 220 dp times the display density. For
                    // example, density 3.0 gives 660 px, and toInt truncates any fraction.
                    holder.itemView.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        (VIDEO_HEIGHT_DP * ctx.resources.displayMetrics.density).toInt()
                    )
                    layout.addView(holder.itemView)
                }
            }
        }
        root = layout
        return layout
    }

    /**
     * This is the same full-width, aspect-fitting picture as the single-image section. A blank URL
     * leaves an empty ImageView in the row.
     */
    private fun imageRow(ctx: Context, url: String): View = ImageView(ctx).apply {
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        adjustViewBounds = true
        scaleType = ImageView.ScaleType.FIT_CENTER
        if (url.isNotBlank()) {
            Glide.with(ctx).load(url).into(this)
        }
    }

    /** A row with [name] that opens [url] when tapped. */
    private fun linkRow(ctx: Context, name: String, url: String): View = TextView(ctx).apply {
        // An audio without a name shows its URL as the row label.
        text = name.ifBlank { url }
        // This converts 12 dp to pixels and uses the result on all four sides. For example,
        // density 2.0 gives 24 px.
        val padding = (ROW_PADDING_DP * ctx.resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        setOnClickListener {
            // A blank URL makes the tap do nothing.
            if (url.isNotBlank()) {
                ActionFactory.viewUriAction(url).execute()
            }
        }
    }

    private companion object {
        const val VIDEO_HEIGHT_DP = 220
        const val ROW_PADDING_DP = 12
    }
}

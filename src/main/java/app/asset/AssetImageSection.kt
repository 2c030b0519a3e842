/*
 * Shows an optional entity's picture in a full-width ImageView that takes the picture's own aspect
 * ratio. Both shouldShow and onCreateView read the same computed url, so a section without a url
 * is not shown and loads nothing.
 */
package app.asset

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.component.BaseSectionComponent
import app.component2.BaseComponent
import com.bumptech.glide.Glide
import model.EntityObject

/** The picture of an image [asset], as wide as the screen; hidden without an asset URL. */
class AssetImageSection(parent: BaseComponent, private val asset: EntityObject?) : BaseSectionComponent(parent) {

    /**
     * This is recomputed on every read. A null asset gives "" through orEmpty, which the blank
     * checks below treat as "no picture".
     */
    private val url: String
        get() = asset?.getString("url").orEmpty()

    override fun shouldShow(): Boolean = url.isNotBlank()

    override fun onCreateView(ctx: Context, inflater: LayoutInflater, parent: ViewGroup?): View {
        val view = ImageView(ctx).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // With a WRAP_CONTENT height, adjustViewBounds lets the view take the picture's height
            // for the full width instead of a fixed box.
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        // This guards the load in case the view is created while shouldShow is false.
        if (url.isNotBlank()) {
            Glide.with(ctx).load(url).into(view)
        }
        root = view
        return view
    }
}

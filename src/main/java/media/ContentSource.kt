/*
 * Builds the placeholder view that a broadcast shows instead of video, in one of two forms of a
 * sealed type. Pair stacks a cropped cover image under a centred logo, both loaded by Glide from
 * URLs. Direct shows HTML-formatted text, centred with padding. Each createView builds a fresh
 * view tree on every call and does not add it to parent.
 */
package media

import android.content.Context
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import gap.GapPresenter

/** What a broadcast shows in the player's place when it has no video to play. */
sealed class ContentSource : GapPresenter {

    /** A cover image with a logo over its centre; a blank address shows no image. */
    class Pair(private val imageUrl: String, private val logoUrl: String) : ContentSource() {

        override fun createView(context: Context, parent: ViewGroup): View {
            val frame = FrameLayout(context)
            frame.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // CENTER_CROP fills the whole frame and crops the cover's overflow rather than
            // letterboxing it.
            val cover = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
            frame.addView(cover, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ))
            val logo = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
            // The logo box is 96 dp square, converted to pixels; at density 2.0 that is (2.0 *
            // 96).toInt() = 192 px.
            val logoSize = (context.resources.displayMetrics.density * 96).toInt()
            // The logo is added after the cover, so it is drawn on top of it.
            frame.addView(logo, FrameLayout.LayoutParams(logoSize, logoSize, Gravity.CENTER))
            // A blank address skips the load and leaves that ImageView empty.
            if (imageUrl.isNotBlank()) Glide.with(cover).load(imageUrl).into(cover)
            if (logoUrl.isNotBlank()) Glide.with(logo).load(logoUrl).into(logo)
            return frame
        }
    }

    /** Text, which may hold HTML, centred in the player's place. */
    class Direct(private val content: String) : ContentSource() {

        override fun createView(context: Context, parent: ViewGroup): View {
            // This gives 16 dp of padding; at density 3.0 that is 48 px on each side.
            val padding = (context.resources.displayMetrics.density * 16).toInt()
            return TextView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                gravity = Gravity.CENTER
                setPadding(padding, padding, padding, padding)
                // FROM_HTML_MODE_COMPACT separates block elements with single line breaks; this
                // overload needs API 24.
                text = Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT)
            }
        }
    }
}

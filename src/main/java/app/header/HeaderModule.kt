/*
 * Builds a place screen's header view in code and fills it once both the view and a place are
 * known. requestView makes a vertical layout holding a bold 20sp title over a subtitle and keeps
 * the holder. bind keeps the place. Each then calls show, which returns early until both are set,
 * so the two calls may come in either order.
 */
package app.header

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.data.Place
import dimens.dpToPx

/** The head of a place screen: the place's title and, under it, its description or address. */
class HeaderModule private constructor() {

    private var holder: Holder? = null
    private var place: Place? = null

    fun requestView(ctx: Context, group: ViewGroup?): Holder {
        val title = TextView(ctx).apply {
            textSize = 20f
            setTypeface(typeface, Typeface.BOLD)
        }
        val subtitle = TextView(ctx)
        val root = LinearLayout(ctx).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.VERTICAL
            setPadding(16.dpToPx(), 16.dpToPx(), 16.dpToPx(), 8.dpToPx())
            addView(title)
            addView(subtitle)
        }
        return Holder(root, title, subtitle).also {
            holder = it
            show()
        }
    }

    fun bind(place: Place) {
        this.place = place
        show()
    }

    private fun show() {
        val h = holder ?: return
        val p = place ?: return
        h.title.text = p.title
        val subtitle = p.subtitle()
        h.subtitle.text = subtitle
        // A blank subtitle is set to GONE rather than left empty, so it leaves no blank row under
        // the title.
        h.subtitle.visibility = if (subtitle.isBlank()) View.GONE else View.VISIBLE
    }

    class Holder(val root: View, val title: TextView, val subtitle: TextView)

    companion object {
        fun create(): HeaderModule = HeaderModule()
    }
}

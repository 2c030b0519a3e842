/*
 * Builds a section's title row in code as a single TextView: the icon is a start compound drawable
 * beside the bold title, with no layout file involved.
 */
package app.section

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.component.BaseSectionComponent
import app.component2.BaseComponent
import dimens.dpToPx

/** A section's title row: the [icon] before the bold [title]. */
class SectionHeader(
    parent: BaseComponent,
    @DrawableRes private val icon: Int,
    private val title: String
) : BaseSectionComponent(parent) {

    override fun onCreateView(ctx: Context, inflater: LayoutInflater, parent: ViewGroup?): View {
        val view = TextView(ctx).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            gravity = Gravity.CENTER_VERTICAL
            // Bottom padding is 0, so only the top and the sides get the 16dp gap.
            setPadding(16.dpToPx(), 16.dpToPx(), 16.dpToPx(), 0)
            setTypeface(typeface, Typeface.BOLD)
            // The start slot is relative, so in right-to-left layouts the icon moves to the right;
            // the zeros leave the top, end and bottom slots empty.
            setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
            compoundDrawablePadding = 16.dpToPx()
            text = title
        }
        // The view is stored in root as well as returned.
        root = view
        return view
    }
}

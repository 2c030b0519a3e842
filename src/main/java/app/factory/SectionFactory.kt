/*
 * Supplies the separator drawn between the sections of a detail screen. A private component builds
 * its view in code rather than from a layout: a full-width line one dp high, inset 16dp at each
 * side.
 */
package app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.component.BaseSectionComponent
import app.component2.BaseComponent
import dimens.dpToPx

/** Builds the separators between the sections of a detail screen. */
object SectionFactory {

    /** A thin line with 16dp margins at the sides. */
    fun create(parent: BaseComponent): BaseSectionComponent = Separator(parent)

    private class Separator(parent: BaseComponent) : BaseSectionComponent(parent) {
        override fun onCreateView(ctx: Context, inflater: LayoutInflater, parent: ViewGroup?): View {
            val view = View(ctx).apply {
                layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1.dpToPx()).also {
                    it.marginStart = 16.dpToPx()
                    it.marginEnd = 16.dpToPx()
                }
                setBackgroundColor(0x1F000000)
            }
            // The view is kept as the component's root as well as returned.
            root = view
            return view
        }
    }
}

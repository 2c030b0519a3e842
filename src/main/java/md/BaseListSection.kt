package md

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.component.BaseSectionComponent
import app.component2.BaseComponent

/** A section showing a column of row views; shown only while it has entities. */
abstract class BaseListSection(parent: BaseComponent) : BaseSectionComponent(parent) {

    abstract fun hasEntities(): Boolean

    /** The row views, created for [parent] but not added to it. */
    abstract fun createViews(ctx: Context, parent: ViewGroup): List<View>

    override fun shouldShow(): Boolean = hasEntities()

    override fun onCreateView(ctx: Context, inflater: LayoutInflater, parent: ViewGroup?): View =
        LinearLayout(ctx).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.VERTICAL
            createViews(ctx, this).forEach(::addView)
            root = this
        }
}

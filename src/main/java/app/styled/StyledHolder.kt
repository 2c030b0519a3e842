package app.styled

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.text.TextItem
import app.text.TextViewHolder
import app.ui.base.BaseViewHolder
import holders.ViewHolderFactory

/** A vertical column of text rows, one per item of a styled-text adapter. */
class StyledHolder(val parent: LinearLayout) : BaseViewHolder(parent) {

    /** Appends the rows' views that are not in the column yet. */
    fun setItems(vararg items: TextViewHolder) {
        items.map { it.view }
            .filter { it.parent == null }
            .forEach(parent::addView)
    }

    /** Takes the items' rows out of the column. */
    fun setRemovedItems(vararg items: TextItem) {
        items.mapNotNull { it.currentHolder?.view }
            .forEach(parent::removeView)
    }

    companion object {
        val LAYOUT = object : ViewHolderFactory<StyledHolder>() {
            override fun createView(ctx: Context, parent: ViewGroup?): View =
                LinearLayout(ctx).apply {
                    orientation = LinearLayout.VERTICAL
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }

            override fun createHolder(v: View): StyledHolder = StyledHolder(v as LinearLayout)
        }
    }
}

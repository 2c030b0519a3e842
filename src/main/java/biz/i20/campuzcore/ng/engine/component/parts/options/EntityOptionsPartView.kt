/*
 * Shows an entity's options as a horizontal strip of tappable titles with icons, inside a
 * RecyclerView that create builds and this view fills. setOptions hands a new list to the inner
 * adapter, which makes one TextView row per option and calls onClick with that row's option when
 * it is tapped.
 */
package biz.i20.campuzcore.ng.engine.component.parts.options

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.options.FloatingOption
import dimens.dpToPx
import parts.PartView

/**
 * The entity's options as a row of icon buttons with their titles. Each row's item id is the
 * option's id, so a row can be found with [RecyclerView.findViewHolderForItemId].
 */
class EntityOptionsPartView(
    val list: RecyclerView,
    private val onClick: (FloatingOption) -> Unit
) : PartView(list) {

    private val adapter = OptionsAdapter()

    init {
        list.adapter = adapter
    }

    /**
     * Replaces the whole list and redraws every row; nothing is diffed.
     */
    fun setOptions(options: List<FloatingOption>) {
        adapter.options = options
        adapter.notifyDataSetChanged()
    }

    private inner class OptionsAdapter : RecyclerView.Adapter<OptionHolder>() {
        var options: List<FloatingOption> = emptyList()

        init {
            // This must run before the adapter is attached, or RecyclerView throws. The adapter
            // property is set before the outer init block runs, so the order holds.
            setHasStableIds(true)
        }

        override fun getItemCount(): Int = options.size

        override fun getItemId(position: Int): Long = options[position].id.toLong()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionHolder {
            val text = TextView(parent.context)
            text.gravity = Gravity.CENTER_HORIZONTAL
            text.setPadding(8.dpToPx(), 8.dpToPx(), 8.dpToPx(), 8.dpToPx())
            text.compoundDrawablePadding = 4.dpToPx()
            return OptionHolder(text)
        }

        override fun onBindViewHolder(holder: OptionHolder, position: Int) {
            val option = options[position]
            val text = holder.text
            text.text = option.title
            // The icon sits above the title; an iconRes of 0 shows no icon.
            text.setCompoundDrawablesWithIntrinsicBounds(0, option.iconRes, 0, 0)
            text.isEnabled = option.isEnabled
            // Rows are reused, so a row whose option has no colour (0) gets its first colours
            // back. Otherwise a recycled row would keep the last option's custom colour.
            if (option.textColorRes != 0) {
                text.setTextColor(ContextCompat.getColor(text.context, option.textColorRes))
            } else {
                text.setTextColor(holder.defaultColors)
            }
            text.setOnClickListener { onClick(option) }
        }
    }

    private class OptionHolder(val text: TextView) : RecyclerView.ViewHolder(text) {
        /**
         * Read when the holder is made, before any option's colour is set.
         */
        val defaultColors = text.textColors
    }

    companion object {
        fun create(ctx: Context, group: ViewGroup?, onClick: (FloatingOption) -> Unit): EntityOptionsPartView {
            val list = RecyclerView(ctx)
            list.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            list.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)
            return EntityOptionsPartView(list, onClick)
        }
    }
}

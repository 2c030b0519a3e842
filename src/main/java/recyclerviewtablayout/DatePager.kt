/*
 * Shows a horizontal RecyclerView of day tabs, built in code with one tab per DatePagerVm, and
 * keeps one selected index. setItems copies the pages, rebinds every tab and selects the page
 * whose calendarDate matches. Taps, selectPrevious and selectNext all go through select, which
 * rebinds the old and new tabs, scrolls to the new one and then calls the listener. Disabled days
 * are drawn dimmed and are skipped by taps and by the step methods. Set the listener before
 * setItems, or the first selection is reported to the empty default.
 */
package recyclerviewtablayout

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.TextStyle
import java.util.Locale

/**
 * A horizontal strip of day tabs. A tap on an enabled day, [selectPrevious] and [selectNext]
 * select a day and report it to the listener set with [setOnDateSelectListener].
 */
class DatePager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private var pages: List<DatePagerVm> = emptyList()
    /**
     * -1 means nothing is selected yet; select skips notifying the old tab while this is outside
     * the page range.
     */
    private var selectedIndex = -1
    private var onDateSelect: (DatePagerVm) -> Unit = {}
    private val tabAdapter = TabAdapter()

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = tabAdapter
    }

    fun setOnDateSelectListener(listener: (DatePagerVm) -> Unit) {
        onDateSelect = listener
    }

    /** Shows [pages] and selects the page of [selected]'s day. */
    fun setItems(selected: DatePagerVm, pages: List<DatePagerVm>) {
        this.pages = pages.toList()
        tabAdapter.notifyDataSetChanged()
        // Matching on calendarDate rather than on whole-vm equality finds the day even when
        // isDisabled differs. When no page matches, the earlier selection index stays as it was.
        val index = this.pages.indexOfFirst { it.calendarDate == selected.calendarDate }
        if (index >= 0) select(index)
    }

    /** Selects the nearest enabled day before the selected one, if any. */
    fun selectPrevious() {
        // From the initial -1 the range -2 downTo 0 is empty, so nothing happens. With
        // selectedIndex 3 and page 2 disabled, page 1 is chosen.
        val index = (selectedIndex - 1 downTo 0).firstOrNull { !pages[it].isDisabled } ?: return
        select(index)
    }

    /** Selects the nearest enabled day after the selected one, if any. */
    fun selectNext() {
        // From -1 the range starts at 0, so the first call picks the first enabled day.
        val index = (selectedIndex + 1 until pages.size).firstOrNull { !pages[it].isDisabled } ?: return
        select(index)
    }

    private fun select(index: Int) {
        val previous = selectedIndex
        selectedIndex = index
        // Both tabs are rebound so onBindViewHolder moves the bold and selected state. Selecting
        // the index that is already selected still rebinds, scrolls and calls the listener.
        if (previous in pages.indices) tabAdapter.notifyItemChanged(previous)
        tabAdapter.notifyItemChanged(index)
        scrollToPosition(index)
        onDateSelect(pages[index])
    }

    private inner class TabAdapter : Adapter<TabHolder>() {
        override fun getItemCount(): Int = pages.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabHolder {
            val width = parent.resources.getDimensionPixelSize(app.R.dimen.date_pager_tab_width)
            val tab = LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                layoutParams = LayoutParams(width, LayoutParams.WRAP_CONTENT)
                setPadding(0, 8, 0, 8)
            }
            val dayOfWeek = TextView(parent.context).apply { gravity = Gravity.CENTER }
            val day = TextView(parent.context).apply { gravity = Gravity.CENTER }
            tab.addView(dayOfWeek)
            tab.addView(day)
            return TabHolder(tab, dayOfWeek, day)
        }

        override fun onBindViewHolder(holder: TabHolder, position: Int) {
            val page = pages[position]
            holder.dayOfWeek.text = page.calendarDate.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault())
            holder.day.text = page.calendarDate.format(DAY)
            holder.day.setTypeface(null, if (position == selectedIndex) Typeface.BOLD else Typeface.NORMAL)
            holder.itemView.isSelected = position == selectedIndex
            holder.itemView.alpha = if (page.isDisabled) 0.4f else 1f
            holder.itemView.setOnClickListener {
                // The position is read at tap time rather than captured at bind, so it stays right
                // after the list changes. NO_POSITION means the holder is no longer tied to a row.
                val index = holder.bindingAdapterPosition
                if (index != NO_POSITION && !pages[index].isDisabled) select(index)
            }
        }
    }

    private class TabHolder(view: LinearLayout, val dayOfWeek: TextView, val day: TextView) : ViewHolder(view)

    private companion object {
        /**
         * Day of month without padding, e.g. 5 for the fifth.
         */
        val DAY: DateTimeFormatter = DateTimeFormatter.ofPattern("d")
    }
}

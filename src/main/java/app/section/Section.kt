package app.section

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * A block of a screen that shows data [D] through the holder [H] it creates. The block stays hidden
 * until data arrives for which [isApplicable] is true. Data may arrive before [inflate]; it is kept
 * and bound to the holder once there is one.
 */
abstract class Section<D, H : ListSectionHolder> {

    protected var holder: H? = null
        private set

    protected var data: D? = null
        private set

    abstract fun createHolder(ctx: Context, group: ViewGroup?): H

    abstract fun isApplicable(data: D): Boolean

    /** Shows [data]; subclasses also pass it to the holder. */
    open fun bindGroups(data: D) {
        setData(data)
    }

    fun setData(data: D) {
        this.data = data
        updateVisibility()
    }

    fun inflate(ctx: Context, group: ViewGroup?): H {
        val created = createHolder(ctx, group)
        holder = created
        val current = data
        if (current != null) {
            bindGroups(current)
        } else {
            updateVisibility()
        }
        return created
    }

    private fun updateVisibility() {
        val current = data
        val visible = current != null && isApplicable(current)
        holder?.view?.visibility = if (visible) View.VISIBLE else View.GONE
    }
}

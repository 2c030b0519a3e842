package biz.i20.fire_android.widget.firegram.labelbar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import timeline.Label

/**
 * A strip that marks labels at their place in a video of [setDuration] ms. Labels that would
 * overlap share one marker, which shows their count; tapping it reports the whole group.
 */
class LabelContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    fun interface OnLabelClickListener {
        fun onLabelClick(label: Label, view: View)
    }

    fun interface OnGroupClickListener {
        fun onGroupClick(group: Group)
    }

    /** Labels that share one marker. */
    class Group(val labels: List<Label>)

    private val items = mutableListOf<Label>()
    private var duration = 0L
    private var labelClickListener: OnLabelClickListener? = null
    private var groupClickListener: OnGroupClickListener? = null
    private val markerSize = (20 * resources.displayMetrics.density).toInt()

    val labels: List<Label>
        get() = items.toList()

    fun setDuration(durationMs: Long) {
        duration = durationMs
        rebuild()
    }

    fun setLabels(labels: List<Label>) {
        items.clear()
        items.addAll(labels)
        rebuild()
    }

    fun addLabel(label: Label) {
        items.add(label)
        rebuild()
    }

    fun setOnLabelClickListener(listener: OnLabelClickListener?) {
        labelClickListener = listener
    }

    fun setOnGroupClickListener(listener: OnGroupClickListener?) {
        groupClickListener = listener
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w != oldw) {
            post { rebuild() }
        }
    }

    private fun rebuild() {
        removeAllViews()
        val span = width - markerSize
        if (duration <= 0 || span <= 0) {
            return
        }
        items.groupBy { (it.time.coerceIn(0, duration) * span / duration / markerSize).toInt() }
            .toSortedMap()
            .forEach { (slot, group) -> addMarker(slot * markerSize, group) }
    }

    private fun addMarker(x: Int, group: List<Label>) {
        val marker = TextView(context)
        marker.gravity = Gravity.CENTER
        marker.setTextColor(if (group.any { it.isPrimary }) Color.YELLOW else Color.WHITE)
        marker.text = if (group.size == 1) "\u25CF" else group.size.toString()
        marker.setOnClickListener { view ->
            if (group.size == 1) {
                labelClickListener?.onLabelClick(group[0], view)
            } else {
                groupClickListener?.onGroupClick(Group(group))
            }
        }
        val params = LayoutParams(markerSize, LayoutParams.MATCH_PARENT)
        params.leftMargin = x
        addView(marker, params)
    }
}

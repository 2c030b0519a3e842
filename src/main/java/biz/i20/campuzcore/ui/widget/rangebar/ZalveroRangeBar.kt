package biz.i20.campuzcore.ui.widget.rangebar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * A bar over the whole numbers [setValues] min..max with two pins that the user drags; a pin's
 * index is its value minus min. Every [setNumbersInterval]-th number is labelled under the bar.
 */
class ZalveroRangeBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    fun interface OnRangeBarChangeListener {
        fun onRangeChangeListener(
            bar: ZalveroRangeBar,
            leftPinIndex: Int,
            rightPinIndex: Int,
            leftPinValue: String,
            rightPinValue: String
        )
    }

    private var minValue = 0
    private var maxValue = 1
    private var numbersInterval = 1
    private var leftIndex = 0
    private var rightIndex = 1
    private var draggedLeft: Boolean? = null
    private var listener: OnRangeBarChangeListener? = null

    /** Turns a number into its label; the number itself by default. */
    var labelFormatter: (String) -> String = { it }

    private val density = resources.displayMetrics.density
    private val pinRadius = 10 * density
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY; strokeWidth = 2 * density }
    private val rangePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = accentColor(); strokeWidth = 4 * density }
    private val pinPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = accentColor() }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textSize = 12 * resources.displayMetrics.scaledDensity
        textAlign = Paint.Align.CENTER
    }

    private val tickCount: Int
        get() = maxValue - minValue

    fun setValues(min: Int, max: Int) {
        minValue = min
        maxValue = if (max > min) max else min + 1
        setRange(leftIndex, rightIndex)
    }

    /** Puts the pins at the given indexes, kept inside the bar and in order. */
    fun setRange(leftPinIndex: Int, rightPinIndex: Int) {
        leftIndex = leftPinIndex.coerceIn(0, tickCount)
        rightIndex = rightPinIndex.coerceIn(leftIndex, tickCount)
        invalidate()
    }

    fun setNumbersInterval(interval: Int) {
        numbersInterval = if (interval > 0) interval else 1
        invalidate()
    }

    fun setOnRangeBarChangeListener(listener: OnRangeBarChangeListener?) {
        this.listener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wanted = (3 * pinRadius + 2 * textPaint.textSize).roundToInt() + paddingTop + paddingBottom
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(wanted, heightMeasureSpec)
        )
    }

    private val barStart: Float
        get() = paddingLeft + pinRadius

    private val barEnd: Float
        get() = width - paddingRight - pinRadius

    private val barY: Float
        get() = paddingTop + 1.5f * pinRadius

    private fun xOf(index: Int) = barStart + (barEnd - barStart) * index / tickCount

    private fun indexAt(x: Float) =
        ((x - barStart) / (barEnd - barStart) * tickCount).roundToInt().coerceIn(0, tickCount)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawLine(barStart, barY, barEnd, barY, barPaint)
        canvas.drawLine(xOf(leftIndex), barY, xOf(rightIndex), barY, rangePaint)
        val labelY = barY + pinRadius + 1.5f * textPaint.textSize
        for (index in 0..tickCount step numbersInterval) {
            canvas.drawText(labelFormatter((minValue + index).toString()), xOf(index), labelY, textPaint)
        }
        canvas.drawCircle(xOf(leftIndex), barY, pinRadius, pinPaint)
        canvas.drawCircle(xOf(rightIndex), barY, pinRadius, pinPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                // The nearer pin moves; on a tie, the left one unless the touch is right of it.
                val toLeft = abs(event.x - xOf(leftIndex))
                val toRight = abs(event.x - xOf(rightIndex))
                draggedLeft = toLeft < toRight || (toLeft == toRight && event.x <= xOf(leftIndex))
                movePin(event.x)
            }
            MotionEvent.ACTION_MOVE -> movePin(event.x)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                draggedLeft = null
                parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        return true
    }

    private fun movePin(x: Float) {
        val left = draggedLeft ?: return
        val index = indexAt(x)
        val (newLeft, newRight) = if (left) index.coerceAtMost(rightIndex) to rightIndex
        else leftIndex to index.coerceAtLeast(leftIndex)
        if (newLeft == leftIndex && newRight == rightIndex) return
        leftIndex = newLeft
        rightIndex = newRight
        invalidate()
        listener?.onRangeChangeListener(
            this, leftIndex, rightIndex,
            (minValue + leftIndex).toString(), (minValue + rightIndex).toString()
        )
    }

    private fun accentColor(): Int {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(android.R.attr.colorAccent, value, true)) value.data
        else Color.DKGRAY
    }
}

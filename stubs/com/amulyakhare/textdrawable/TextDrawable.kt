package com.amulyakhare.textdrawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import kotlin.math.min

/**
 * Stand-in for the text-drawable library, which is not served: a coloured circle with centred
 * text, configured through [builder].
 *
 * A width or height of -1 follows the bounds; a font size of -1 is half the circle's diameter.
 */
class TextDrawable private constructor(
    private val text: String,
    color: Int,
    textColor: Int,
    typeface: Typeface?,
    bold: Boolean,
    private val fontSize: Int,
    private val width: Int,
    private val height: Int,
) : Drawable() {

    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        style = Paint.Style.FILL
    }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = textColor
        textAlign = Paint.Align.CENTER
        isFakeBoldText = bold
        typeface?.let { this.typeface = it }
    }

    override fun draw(canvas: Canvas) {
        val r = bounds
        val w = if (width < 0) r.width() else width
        val h = if (height < 0) r.height() else height
        val cx = r.left + w / 2f
        val cy = r.top + h / 2f
        val diameter = min(w, h)
        canvas.drawCircle(cx, cy, diameter / 2f, circlePaint)

        textPaint.textSize = if (fontSize < 0) diameter / 2f else fontSize.toFloat()
        // The baseline sits below the centre by half the text's ascent plus descent.
        val baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f
        canvas.drawText(text, cx, baseline, textPaint)
    }

    override fun setAlpha(alpha: Int) {
        circlePaint.alpha = alpha
        textPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        circlePaint.colorFilter = colorFilter
        textPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun getIntrinsicWidth(): Int = width

    override fun getIntrinsicHeight(): Int = height

    /**
     * Both the shape builder and its config: [beginConfig] and [endConfig] return the same
     * builder, so settings made between them apply to every later build.
     */
    class Builder internal constructor() {
        private var textColor = android.graphics.Color.WHITE
        private var typeface: Typeface? = null
        private var bold = false
        private var upperCase = false
        private var fontSize = -1
        private var width = -1
        private var height = -1

        fun beginConfig(): Builder = this

        fun endConfig(): Builder = this

        fun textColor(color: Int): Builder = apply { textColor = color }

        fun useFont(font: Typeface?): Builder = apply { typeface = font }

        fun bold(): Builder = apply { bold = true }

        fun toUpperCase(): Builder = apply { upperCase = true }

        fun fontSize(size: Int): Builder = apply { fontSize = size }

        fun width(width: Int): Builder = apply { this.width = width }

        fun height(height: Int): Builder = apply { this.height = height }

        fun buildRound(text: String, color: Int): TextDrawable = TextDrawable(
            if (upperCase) text.uppercase() else text,
            color, textColor, typeface, bold, fontSize, width, height,
        )
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}

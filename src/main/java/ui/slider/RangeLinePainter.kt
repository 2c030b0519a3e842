/*
 * Draws a range slider's track line at a fixed y, either from a given x to the right thumb or
 * between the two thumbs. Both use one shared paint with round caps and antialiasing.
 */
package ui.slider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.TypedValue

class RangeLinePainter(
    ctx: Context,
    private val lineY: Float,
    strokeWidth: Float,
    color: Int
) {
    private val paint = Paint().apply {
        this.color = color
        // The stroke width is given in dp and converted to pixels, so 2 dp at density 3 becomes 6
        // px.
        this.strokeWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            strokeWidth,
            ctx.resources.displayMetrics
        )
        strokeCap = Paint.Cap.ROUND
        isAntiAlias = true
    }

    fun drawToRightThumb(canvas: Canvas, startX: Float, rightThumb: AppConfig) {
        canvas.drawLine(startX, lineY, rightThumb.x, lineY, paint)
    }

    fun drawBetweenThumbs(canvas: Canvas, leftThumb: AppConfig, rightThumb: AppConfig) {
        canvas.drawLine(leftThumb.x, lineY, rightThumb.x, lineY, paint)
    }
}

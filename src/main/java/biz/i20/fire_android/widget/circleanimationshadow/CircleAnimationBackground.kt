package biz.i20.fire_android.widget.circleanimationshadow

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt

/**
 * A filled circle behind its children that grows in when shown and shrinks away when hidden.
 */
class CircleAnimationBackground @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#32ffffff")
    }

    init {
        setWillNotDraw(false)
    }

    fun setRippleColor(@ColorInt color: Int) {
        paint.color = color
        invalidate()
    }

    fun show() {
        if (visibility == View.VISIBLE && scaleX == 1f) return
        animate().cancel()
        scaleX = 0f
        scaleY = 0f
        visibility = View.VISIBLE
        animate().scaleX(1f).scaleY(1f).setDuration(ANIMATION_MS).start()
    }

    fun hide() {
        if (visibility != View.VISIBLE) return
        animate().cancel()
        animate().scaleX(0f).scaleY(0f).setDuration(ANIMATION_MS)
            .withEndAction { visibility = View.INVISIBLE }
            .start()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawCircle(width / 2f, height / 2f, minOf(width, height) / 2f, paint)
        super.onDraw(canvas)
    }

    private companion object {
        const val ANIMATION_MS = 200L
    }
}

// Stand-in for the tyrantgit heart-layout library, which is not served: each added heart floats up from the bottom centre and fades out.
package tyrantgit.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import android.view.Gravity
import kotlin.random.Random

class HeartLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Adds a heart drawn with [heartResId] tinted [color]; [heartBorderResId] is drawn over it untinted. */
    fun addHeart(color: Int, heartResId: Int, heartBorderResId: Int) {
        val heart = ContextCompat.getDrawable(context, heartResId)?.mutate() ?: return
        DrawableCompat.setTint(heart, color)
        val view = ImageView(context)
        view.setImageDrawable(heart)
        if (heartBorderResId != heartResId) {
            view.foreground = ContextCompat.getDrawable(context, heartBorderResId)
        }
        addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        val rise = height.takeIf { it > 0 }?.toFloat() ?: 300f
        view.animate()
            .translationY(-rise)
            .translationX((Random.nextFloat() - 0.5f) * width / 2)
            .alpha(0f)
            .setDuration(ANIMATION_MS)
            .withEndAction { removeView(view) }
            .start()
    }

    private companion object {
        const val ANIMATION_MS = 2000L
    }
}

package biz.i20.campuzcore.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The like button of a live stream: each tap while enabled calls every listener in
 * [onLikeListeners]; a disabled button shows half transparent.
 */
class FireLikeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    interface OnLikeListener {
        fun onLike()
    }

    val onLikeListeners: MutableList<OnLikeListener> = ArrayList()

    init {
        isClickable = true
        setOnClickListener {
            onLikeListeners.toList().forEach { it.onLike() }
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        alpha = if (enabled) 1f else 0.5f
    }
}

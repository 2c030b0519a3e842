/*
 * Turns raw touches on one fire button into state and emoji callbacks for a subclass to handle,
 * and mirrors the states the subclass pushes back. Touches flow through onButtonTouch: a press
 * reports active, moves pick the emoji under the finger through emojiAt and hover, and a release
 * or cancel reports a check or idle. The setters work on the other direction. setButtonState sets
 * the overlay, the ripples and the icon scale. setEmojiList and setListState build, place, show
 * and hide the emoji ring. emojiViews, listShown and hovered are shared by both paths.
 */
package fire

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.data.EmojiData
import app.emoji.EmojiPanelContract
import biz.i20.fire_android.widget.circleanimationshadow.CircleAnimationBackground
import biz.i20.fire_android.widget.ripplebackground.RippleBackground
import com.bumptech.glide.Glide
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * Drives the fire button of a broadcast screen. Holding [iconView] reports [STATE_ACTIVE], letting
 * go reports [STATE_IDLE]. While the emoji list is shown around the button in [emojiCircle], moving
 * the finger onto an emoji reports [onEmojiClick], off it [onEmojiChecked] with false, and letting
 * go on it [onEmojiChecked] with true. [idleRipple] pulses while the button waits for a press,
 * [pushRipple] while it is held, and [disabledOverlay] covers the button while it is disabled.
 * The current state is reported once the button is laid out.
 */
abstract class FireButtonDelegate(
    private val activity: FragmentActivity,
    private val idleRipple: RippleBackground,
    private val pushRipple: FrameLayout,
    private val emojiCircle: CircleAnimationBackground,
    private val iconView: ImageView,
    private val disabledOverlay: View,
    private val fragment: Fragment
) {

    /**
     * Holds the same views as emojiCircle's children, each tagged with its EmojiData.
     * setEmojiState and emojiAt search this list by that tag.
     */
    private val emojiViews = mutableListOf<ImageView>()

    /**
     * Move events are hit-tested against the emojis only while this is true.
     */
    private var listShown = false

    /** The emoji under the finger, if any. */
    private var hovered: EmojiData? = null

    init {
        iconView.setOnTouchListener(::onButtonTouch)
        // Posting defers the first idle report until the view's message queue runs, after
        // construction finishes.
        iconView.post { onStateChanged(STATE_IDLE) }
    }

    abstract fun onStateChanged(state: Int)

    abstract fun onEmojiClick(emojiData: EmojiData)

    abstract fun onEmojiChecked(emojiData: EmojiData, isChecked: Boolean)

    fun setButtonState(state: EmojiPanelContract.EmojiButtonState) {
        val pushed = state == EmojiPanelContract.EmojiButtonState.PUSHED
        disabledOverlay.visibility =
            if (state == EmojiPanelContract.EmojiButtonState.DISABLED) View.VISIBLE else View.GONE
        iconView.isEnabled = state != EmojiPanelContract.EmojiButtonState.DISABLED
        // Only IDLE pulses the idle ripple. PUSHED and DISABLED both stop it.
        if (state == EmojiPanelContract.EmojiButtonState.IDLE) idleRipple.startRippleAnimation() else idleRipple.stopRippleAnimation()
        pushRipple.visibility = if (pushed) View.VISIBLE else View.INVISIBLE
        (pushRipple as? RippleBackground)?.let { if (pushed) it.startRippleAnimation() else it.stopRippleAnimation() }
        // A pushed icon shrinks to 0.9 over 100 ms, and every other state restores full size.
        val scale = if (pushed) PUSHED_SCALE else 1f
        iconView.animate().scaleX(scale).scaleY(scale).setDuration(PRESS_ANIMATION_MS).start()
    }

    fun setEmojiList(emojiList: List<EmojiData>) {
        emojiCircle.removeAllViews()
        emojiViews.clear()
        // The side length is in pixels: at density 2, 40 dp gives 80 px.
        val size = activity.resources.displayMetrics.density * EMOJI_SIZE_DP
        emojiList.forEach { emoji ->
            val view = ImageView(activity).apply {
                tag = emoji
                layoutParams = FrameLayout.LayoutParams(size.toInt(), size.toInt(), Gravity.CENTER)
            }
            Glide.with(fragment).load(emoji.uri).into(view)
            emojiCircle.addView(view)
            emojiViews.add(view)
        }
        arrangeEmojis()
    }

    fun setListState(listState: EmojiPanelContract.EmojiListState) {
        listShown = listState != EmojiPanelContract.EmojiListState.HIDDEN
        if (listShown) {
            arrangeEmojis()
            emojiCircle.show()
        } else {
            // Hiding clears hovered without reporting it unchecked, so a release that follows
            // reports idle instead of a check.
            hovered = null
            emojiViews.forEach { it.scaleX = 1f; it.scaleY = 1f }
            emojiCircle.hide()
        }
    }

    fun setEmojiState(emojiTag: String, state: EmojiPanelContract.EmojiTagState) {
        // The tag is matched against EmojiData.id. An unknown tag changes nothing.
        val view = emojiViews.firstOrNull { (it.tag as EmojiData).id == emojiTag } ?: return
        val scale = if (state == EmojiPanelContract.EmojiTagState.SELECTED) SELECTED_SCALE else 1f
        view.animate().scaleX(scale).scaleY(scale).setDuration(PRESS_ANIMATION_MS).start()
    }

    /** Lays the emojis out on the upper half of a ring around the button. */
    private fun arrangeEmojis() {
        if (emojiCircle.width == 0) {
            // A width of 0 means the ring is not laid out yet. The retry is posted once and runs
            // only if the width is known by then, otherwise placement waits for the next call.
            emojiCircle.post { if (emojiCircle.width != 0) arrangeEmojis() }
            return
        }
        val count = emojiViews.size
        // Keeps each emoji inside the ring. A 400 px wide ring at density 2 gives 200 − 60 = 140
        // px.
        val radius = emojiCircle.width / 2f - activity.resources.displayMetrics.density * EMOJI_SIZE_DP * 0.75f
        emojiViews.forEachIndexed { index, view ->
            val angle = if (count == 1) PI / 2 else PI - PI * index / (count - 1)
            view.translationX = (radius * cos(angle)).toFloat()
            view.translationY = (-radius * sin(angle)).toFloat()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun onButtonTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> onStateChanged(STATE_ACTIVE)
            // Raw screen coordinates are used because emojiAt compares them with
            // getLocationOnScreen.
            MotionEvent.ACTION_MOVE -> if (listShown) hover(emojiAt(event.rawX.toInt(), event.rawY.toInt()))
            MotionEvent.ACTION_UP -> {
                val emoji = hovered
                hovered = null
                // Releasing on an emoji reports only the check, not idle.
                if (emoji != null) onEmojiChecked(emoji, true) else onStateChanged(STATE_IDLE)
            }
            MotionEvent.ACTION_CANCEL -> {
                hover(null)
                onStateChanged(STATE_IDLE)
            }
        }
        // Consuming every event, ACTION_DOWN included, keeps the move and release events of the
        // gesture coming to this view.
        return true
    }

    private fun hover(emoji: EmojiData?) {
        // Repeated moves over the same emoji report nothing. A change reports the old emoji off
        // before the new one on.
        if (emoji == hovered) return
        hovered?.let { onEmojiChecked(it, false) }
        hovered = emoji
        emoji?.let { onEmojiClick(it) }
    }

    private fun emojiAt(x: Int, y: Int): EmojiData? {
        val bounds = Rect()
        val location = IntArray(2)
        // Returns the first emoji whose on-screen box holds the point. The Rect and array are
        // reused across the views.
        return emojiViews.firstOrNull {
            it.getLocationOnScreen(location)
            bounds.set(location[0], location[1], location[0] + it.width, location[1] + it.height)
            bounds.contains(x, y)
        }?.tag as EmojiData?
    }

    companion object {
        const val STATE_IDLE = 0
        const val STATE_ACTIVE = 1

        private const val EMOJI_SIZE_DP = 40
        private const val PUSHED_SCALE = 0.9f
        private const val SELECTED_SCALE = 1.4f
        private const val PRESS_ANIMATION_MS = 100L
    }
}

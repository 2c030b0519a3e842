/*
 * Wraps one SeekBar so callers work in fractions of its length instead of its integer range. The
 * listener registered at construction forwards drags, touch-downs and touch-ups to whichever
 * callbacks were set last. setProgress maps a fraction back onto the bar.
 */
package controls

import android.widget.SeekBar

/** A seek bar that reports positions as fractions 0..1 of its length. */
class SeekView(private val seekBar: SeekBar) {

    private var onProgressChanged: ((Float) -> Unit)? = null
    private var onTouchDown: ((Float) -> Unit)? = null
    private var onTouchUp: (() -> Unit)? = null

    init {
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress set from code is not echoed back.
                if (fromUser) {
                    onProgressChanged?.invoke(fraction())
                }
            }

            override fun onStartTrackingTouch(bar: SeekBar) {
                onTouchDown?.invoke(fraction())
            }

            override fun onStopTrackingTouch(bar: SeekBar) {
                onTouchUp?.invoke()
            }
        })
    }

    /**
     * Guards the division so that a bar with max 0 reports 0 instead of NaN. For example, progress
     * 25 of max 100 gives 0.25.
     */
    private fun fraction(): Float = if (seekBar.max == 0) 0f else seekBar.progress.toFloat() / seekBar.max

    fun setOnProgressChanged(listener: (Float) -> Unit) {
        onProgressChanged = listener
    }

    fun setOnTouchDownListener(listener: (Float) -> Unit) {
        onTouchDown = listener
    }

    fun setOnTouchUpListener(listener: () -> Unit) {
        onTouchUp = listener
    }

    fun setProgress(fraction: Float) {
        // The fraction is clamped first, so 1.2, which arises when the passed time exceeds the
        // duration, pins the thumb at max. The Int conversion truncates, so 0.999 of max 100 gives
        // 99.
        seekBar.progress = (seekBar.max * fraction.coerceIn(0f, 1f)).toInt()
    }

    fun setEnabled(enabled: Boolean) {
        seekBar.isEnabled = enabled
    }
}

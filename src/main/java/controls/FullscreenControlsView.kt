package controls

import android.view.View
import biz.i20.fire_android.databinding.ViewActFullscreenControlsBinding
import biz.i20.fire_android.widget.firegram.labelbar.LabelContainer
import time.durationPattern
import timeline.Label
import timeline.Scene
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * The controls shown over the video in full screen: two seek bars (the second one only in
 * landscape), the label strip, times, quality and the fire button.
 */
class FullscreenControlsView private constructor(private val binding: ViewActFullscreenControlsBinding) {

    val primarySeekView = SeekView(binding.primarySeek)
    val secondarySeekView = SeekView(binding.secondarySeek)

    val fireBtn: View
        get() = binding.fireBtn

    private var duration = 0L
    private var timeFormat: SimpleDateFormat? = null

    fun setLandscapeMode(landscape: Boolean) {
        binding.secondarySeek.visibility = if (landscape) View.VISIBLE else View.GONE
    }

    fun setControlsVisible(visible: Boolean) {
        binding.root.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** The label strip and fire button are offered only in full screen, or always in landscape. */
    fun setFullscreen(fullscreen: Boolean, landscape: Boolean) {
        val visibility = if (fullscreen || landscape) View.VISIBLE else View.GONE
        binding.labelContainer.visibility = visibility
        binding.fireBtn.visibility = visibility
    }

    fun setSeekEnabled(enabled: Boolean) {
        primarySeekView.setEnabled(enabled)
        secondarySeekView.setEnabled(enabled)
    }

    fun setDuration(durationMs: Long) {
        duration = durationMs
        val format = SimpleDateFormat(durationPattern(durationMs), Locale.getDefault())
        // GMT, so a millisecond count reads as elapsed time.
        format.timeZone = TimeZone.getTimeZone("GMT")
        timeFormat = format
        binding.duration.text = format.format(durationMs)
        binding.currentTime.text = format.format(0)
        labelContainer().setDuration(durationMs)
    }

    fun setPassed(progressMs: Long) {
        binding.currentTime.text = timeFormat?.format(progressMs)
        if (duration > 0) {
            val fraction = progressMs.toFloat() / duration
            primarySeekView.setProgress(fraction)
            secondarySeekView.setProgress(fraction)
        }
    }

    fun setQuality(quality: String) {
        binding.quality.text = quality
    }

    /** Only the labels are shown here; fire columns and scenes are drawn by the timeline. */
    fun setSceneData(fireColumns: List<Float>, scenes: List<Scene>, labels: List<Label>) {
        labelContainer().setLabels(labels)
    }

    fun addLabel(label: Label) {
        labelContainer().addLabel(label)
    }

    fun setLabelChangeListener(listener: LabelContainer.OnLabelClickListener) {
        labelContainer().setOnLabelClickListener(listener)
    }

    fun setLabelClickListener(listener: LabelContainer.OnGroupClickListener) {
        labelContainer().setOnGroupClickListener(listener)
    }

    private fun labelContainer(): LabelContainer = binding.labelContainer

    companion object {
        fun create(binding: ViewActFullscreenControlsBinding): FullscreenControlsView =
            FullscreenControlsView(binding)
    }
}

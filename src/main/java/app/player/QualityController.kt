package app.player

import android.app.Activity
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.MappingTrackSelector

/**
 * Offers the video heights of one renderer ("720p"...) in a dialog and makes [trackSelector] play
 * the height picked. The listener is told the picked label.
 */
class QualityController(
    private val trackSelector: DefaultTrackSelector?,
    private val trackSelectionFactory: AdaptiveTrackSelection.Factory
) {

    interface QualitySelectionListener {
        fun onQualitySelected(quality: String)
    }

    private var listener: QualitySelectionListener? = null

    fun setQualitySelectionListener(listener: QualitySelectionListener) {
        this.listener = listener
    }

    /** Does nothing when [mappedTrackInfo] is null or the renderer has no tracks. */
    fun showDialog(
        activity: Activity,
        title: String,
        mappedTrackInfo: MappingTrackSelector.MappedTrackInfo?,
        rendererIndex: Int,
        selectedItem: String
    ) {
        if (mappedTrackInfo == null || rendererIndex >= mappedTrackInfo.rendererCount) return
        val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
        val heights = sortedSetOf<Int>()
        for (groupIndex in 0 until trackGroups.length) {
            val group = trackGroups.get(groupIndex)
            for (trackIndex in 0 until group.length) heights.add(group.getFormat(trackIndex).height)
        }
        if (heights.isEmpty()) return
        val labels = heights.map { "${it}p" }
        QualitySelectionDialog(activity, title, labels, selectedItem) { position ->
            selectHeight(rendererIndex, mappedTrackInfo, heights.elementAt(position))
            listener?.onQualitySelected(labels[position])
        }.show()
    }

    /** Limits the renderer to the tracks of [height] in the first group that has that height. */
    private fun selectHeight(rendererIndex: Int, mappedTrackInfo: MappingTrackSelector.MappedTrackInfo, height: Int) {
        val selector = trackSelector ?: return
        val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
        for (groupIndex in 0 until trackGroups.length) {
            val group = trackGroups.get(groupIndex)
            val tracks = (0 until group.length).filter { group.getFormat(it).height == height }
            if (tracks.isNotEmpty()) {
                val override = DefaultTrackSelector.SelectionOverride(groupIndex, *tracks.toIntArray())
                selector.setParameters(
                    selector.buildUponParameters().setSelectionOverride(rendererIndex, trackGroups, override)
                )
                return
            }
        }
    }
}

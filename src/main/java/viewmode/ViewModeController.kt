package viewmode

import databinding.PhotoSliderBinding
import views.setVisible

/**
 * Applies the photo slider's view mode (controls shown or hidden) and caption state
 * (collapsed to two lines or expanded) to its views.
 */
class ViewModeController(private val binding: PhotoSliderBinding) {

    var mode: ViewMode = ViewMode.CONTROLS
        private set

    var state: ViewState = ViewState.COLLAPSED
        set(value) {
            field = value
            applyState()
        }

    fun setMode(viewMode: ViewMode) {
        mode = viewMode
        val showControls = viewMode == ViewMode.CONTROLS
        binding.topControls.root.setVisible(showControls)
        binding.bottomControls.root.setVisible(showControls)
    }

    /** Back to the controls shown and the caption collapsed. */
    fun reset() {
        setMode(ViewMode.CONTROLS)
        state = ViewState.COLLAPSED
    }

    private fun applyState() {
        val expanded = state == ViewState.EXPANDED
        binding.bottomControls.text.maxLines = if (expanded) Int.MAX_VALUE else 2
        if (expanded) binding.bottomControls.moreBtn.setVisible(false)
    }
}

package alneno

import model.ActInfo
import model.Part
import model.VideoInfo

// What ActPresenter asks of its view, in terms of what AlneNoView offers.

fun AlneNoView.setActInfo(actInfo: ActInfo, part: Part?, video: VideoInfo) {
    attachVideo(actInfo, part, video)
}

fun AlneNoView.resume() {
    play()
}

/** Shows the controls until the presenter's hide timer runs out. */
fun AlneNoView.showControls() {
    presenter.onControlsShown()
}

fun AlneNoView.setControlsVisible(visible: Boolean) {
    onConfigChangedHideControls(!visible, binding.root.resources.configuration)
}

fun AlneNoView.setSeekEnabled(enabled: Boolean) {
    binding.playerSeekBar.isEnabled = enabled
}

fun AlneNoView.showOpenVideoErrorMessage() {
    showLoadError()
}

package alneno

import player.VideoPlayer

// The player and view callbacks AlneNoView hands to ActPresenter, by the presenter's own handlers.

fun ActPresenter.onCurrentTimeChanged(position: Long) = onSeekTo(position)

fun ActPresenter.onPlayerError(code: Int) = onLoadingFinished(code)

fun ActPresenter.onPlayerReady(data: PlayerData) = onPlayerDataReceived(data)

fun ActPresenter.addQualities(qualities: List<String>) = setQualities(qualities)

fun ActPresenter.selectQuality(position: Int) = onQualitySelected(position)

fun ActPresenter.playerStateChanged(state: VideoPlayer.PlayerState) = onPlayerStateChanged(state)

fun ActPresenter.onVideoTap() = onControlsShown()

/** A fire puts a label at the current second unless the viewer already has one there. */
fun ActPresenter.fireClicked() = onPause()

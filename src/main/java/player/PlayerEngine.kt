package player

import io.reactivex.disposables.Disposable

/** The video player under an act player; tells when the video starts being drawn. */
class PlayerEngine(val player: VideoPlayer) {

    private var renderSubscription: Disposable? = null

    /** [listener] runs each time playback starts, which is when frames are drawn again. */
    fun setOnRenderListener(listener: () -> Unit) {
        renderSubscription?.dispose()
        renderSubscription = player.getStateStream()
            .filter { it == VideoPlayer.PlayerState.PLAYING }
            .subscribe({ listener() }, { })
    }

    fun release() {
        renderSubscription?.dispose()
        renderSubscription = null
    }
}

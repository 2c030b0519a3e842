package gap

import android.app.Activity
import android.view.ViewGroup
import player.PlayerEngine

/** Shows a [GapPresenter]'s content over the video that [engine] plays, if any. */
class GapView(val engine: PlayerEngine?) {

    var gapLayout: GapLayout? = null
        private set

    /** Puts the layer into the two wrappers' place; attaching again replaces the earlier layer. */
    fun attach(activity: Activity?, wrapper: ViewGroup, fullscreenWrapper: ViewGroup): GapView {
        gapLayout?.detach()
        gapLayout = GapLayout(activity ?: wrapper.context, wrapper, fullscreenWrapper)
        return this
    }

    fun bind(presenter: GapPresenter) {
        gapLayout?.show(presenter)
    }
}

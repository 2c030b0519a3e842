package media

import android.view.View
import app.component2.Component
import app.playback.PlaybackFragment
import model.ListItemModel

/**
 * The player part of a synopsis screen: plays the model's synopsis once its view is created, and
 * calls [onReload] when the synopsis has been deleted so the owner shows the list anew.
 */
class MediaComponent(
    model: ListItemModel,
    parent: Component?,
    onReload: () -> Unit,
) : PlaybackFragment(model, parent, { onReload() }) {

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        bindView(view)
    }
}

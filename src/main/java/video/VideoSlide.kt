/*
 * Video slide that builds its view from a VideoPresenter holder. Once the view exists, it picks
 * the entity that carries a videoUrl attribute and hands that URL to the presenter, or shows an
 * error if there is none.
 */
package video

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.component2.Component
import app.component2.ComponentOwner
import model.ComponentModel
import model.EntityObject
import res.StringIds

class VideoSlide(
        obj: ComponentModel<*, *>,
        parent: Component?
) : ComponentOwner(obj, parent) {

    private val presenter = VideoPresenter()

    override fun onCreateView(ctx: Context, root: ViewGroup?): View {
        val holder = presenter.createHolder(ctx, root)
        return holder.getRootView()
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        val entity = model
        // Falls back to the first related video when the model itself has no URL
        val videoEntity = model.takeIf { it.hasAttribute("videoUrl") }
                ?: (entity.getRelated("video", "assetVideo").getOrNull(0) as EntityObject?)
                ?.takeIf { it.hasAttribute("videoUrl")  }

        // Reached when neither the model nor the first related video or assetVideo entity has a
        // videoUrl. Later related items are not checked.
        if(videoEntity == null) {
            showError(StringIds.unable_to_play_video)
            return
        }

        // If no holder is bound yet, the URL is kept and applied on bind.
        presenter.setUrl(videoEntity.getAttribute("videoUrl"))
    }
}

package app.component2

import app.media2.VideoViewModel
import model.ListItemModel
import model.ViewComponent

/** Component models that show one media item on a screen of their own. */
object MediaPreviewModel {

    /** A "video" component over the video's entity, which plays its "videoUrl". */
    fun fromVideo(video: VideoViewModel): ViewComponent =
        ListItemModel(video.entity).apply { setType("video") }
}

package app.screens

import app.media2.VideoViewModel
import model.ListItemModel
import model.ViewComponent

/** The full-screen video player's content: a "video" component (video/VideoSlide) for the video's entity. */
object VideoScreen {

    fun create(video: VideoViewModel): ViewComponent = ListItemModel(video.entity).apply { type = "video" }
}

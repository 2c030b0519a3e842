package app.common

import android.app.Activity
import app.media2.VideoViewModel
import app.zalvero.openPreview as openVideoPreview

/** Opens the video's preview from [activity]. */
fun openPreview(video: VideoViewModel, activity: Activity) {
    video.openVideoPreview(activity)
}
